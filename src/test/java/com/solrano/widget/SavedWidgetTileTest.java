/*
 * Runs in Robolectric a widget saved in the editor through the AddDiyWidgetAct list, in two cases.
 * Both tests save a widget under a name, start the launcher and open the list, then use savedItem
 * to poll the adapter for that name. In the first case the click must add a launcher cell with
 * that title and close the list. In the second the saved file is deleted before the click, so the
 * wait dialog must close while the list stays open.
 */
package com.solrano.widget;

import static com.lx.launcher.testing.Views.find;
import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lx.launcher.AnallLauncher;
import com.lx.launcher.setting.AddDiyWidgetAct;
import com.lx.launcher.testing.Waits;
import com.lx.launcher.view.CellView;
import com.lx.launcher.view.DiyWidgetCellView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** "Add others" (AddDiyWidgetAct): a widget saved in the editor is picked and becomes a tile. */
@RunWith(RobolectricTestRunner.class)
public class SavedWidgetTileTest {

	@After
	public void waitForLoader() throws Exception {
		// Runs after every test, before the next test's application starts.
		Waits.waitForLoader();
	}

	@Test
	public void aSavedWidgetPickedInAddOthersBecomesATile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		EditWidgetActivity editor = EditWidgetTest.startEditor(app);
		EditWidgetTest.addElement(editor, 5, 0);
		EditWidgetTest.saveWithBack(editor, "note");
		assertTrue(editor.isFinishing());

		AnallLauncher launcher = EditWidgetTest.startLauncher();
		// Counts the type 39 cells first, so the poll below only searches once the click has added
		// one.
		int before = launcher.screenLayout.getCellsByType(39).size();
		AddDiyWidgetAct add = Robolectric.buildActivity(AddDiyWidgetAct.class,
				new Intent(app, AddDiyWidgetAct.class)).setup().get();
		View item = savedItem(add, "note");
		item.performClick();

		DiyWidgetCellView tile = null;
		// Polls up to 250 times, sleeping 20 ms and running the main looper each time, so the tile
		// gets about 5 seconds to appear.
		for (int i = 0; i < 250 && tile == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			if (launcher.screenLayout.getCellsByType(39).size() > before)
				for (CellView cell : launcher.screenLayout.getCellsByType(39))
					if ("note".equals(cell.getCellInfo().title))
						tile = (DiyWidgetCellView) cell;
		}
		assertNotNull(tile);
		assertTrue(add.isFinishing());
		// The tile's first element reads the app's input_text string, which shows that the element
		// saved in the editor came through to the tile.
		assertEquals(app.getString(com.lx.launcher8pro2.R.string.input_text), EditWidgetTest.element(tile, 0).getText());
	}

	/** A picked widget whose file is gone: the copy fails, the wait dialog closes and the list stays. */
	@Test
	public void aFailedCopyClosesTheWaitDialog() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		EditWidgetActivity editor = EditWidgetTest.startEditor(app);
		EditWidgetTest.addElement(editor, 5, 0);
		EditWidgetTest.saveWithBack(editor, "gone");
		EditWidgetTest.startLauncher();
		AddDiyWidgetAct add = Robolectric.buildActivity(AddDiyWidgetAct.class,
				new Intent(app, AddDiyWidgetAct.class)).setup().get();
		View item = savedItem(add, "gone");
		// Deletes the file only after the item was found, so the list still shows it but the copy
		// has nothing to read. The assertion checks that the file sat at widgetDir plus the name
		// and ".widget".
		assertTrue(new File(WidgetFiles.widgetDir + "gone.widget").delete());
		item.performClick();
		// Taken right after the click, so the latest dialog is the one the click opened.
		Dialog wait = ShadowDialog.getLatestDialog();
		waitFor(() -> !wait.isShowing());
		assertFalse(add.isFinishing());
	}

	/** The item of the saved widget with that name in the add list, once the list has loaded. */
	private static View savedItem(AddDiyWidgetAct add, String name) throws InterruptedException {
		// Polls the grid's adapter the same way as the tile loop, up to 250 rounds of 20 ms,
		// because the list fills after setup returns.
		GridView grid = find(add.getWindow().getDecorView(), GridView.class);
		View item = null;
		for (int i = 0; i < 250 && item == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			ListAdapter adapter = grid.getAdapter();
			for (int p = 0; p < adapter.getCount() && item == null; p++) {
				View v = adapter.getView(p, null, grid);
				// A fresh view is built for each position, and only a view with id 0 whose
				// tv_title text equals the name counts.
				if (v.getId() == 0 && name.equals(((TextView) v.findViewById(com.lx.launcher8pro2.R.id.tv_title)).getText().toString()))
					item = v;
			}
		}
		assertNotNull(item);
		return item;
	}
}

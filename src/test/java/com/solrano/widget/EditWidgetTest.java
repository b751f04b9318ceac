/*
 * Drives the DIY widget editor, EditWidgetActivity, under Robolectric. Helpers add elements
 * through the picker activity, open an element's config menu, save with BACK, and wait for the
 * launcher tile built from the editor's broadcast. Activities that the editor starts for a result
 * are built by hand from the recorded request. Their result is fed back with receiveResult, and
 * the main looper is then idled. Saved widgets are read back with WidgetFileManager.readWidgetData
 * to check what was stored. The static helpers are package-visible because PhotoElementsTest
 * reuses them.
 */
package com.solrano.widget;

import static com.lx.launcher.testing.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;

import org.robolectric.RuntimeEnvironment;

import com.lx.launcher.AnallApp;
import com.lx.launcher.AnallLauncher;
import com.lx.launcher.testing.Waits;
import com.lx.launcher.view.CellView;
import com.lx.launcher.view.DiyWidgetCellView;
import com.lx.launcher8pro2.R;
import com.solrano.widget.api.WidgetItem;
import com.solrano.widget.api.WidgetRegistry;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.graph.GraphDragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.StyledItemData;
import com.solrano.widget.menu.MenuItem2;
import com.solrano.widget.menu.item.ColorMenu;
import com.solrano.widget.menu.item.DeleteMenu;
import com.solrano.widget.menu.item.LevelMenu;
import com.solrano.widget.menu.item.PositionMenu;
import com.solrano.widget.plugins.status.AngleItem;
import com.solrano.widget.plugins.status.SizeItem;
import com.solrano.widget.plugins.status.TextItem;
import com.solrano.widget.views.MessageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditWidgetTest {

	/**
	 * The Robolectric application, used for broadcasts, strings and intents.
	 */
	private Application app;

	@After
	public void waitForLoader() throws Exception {
		Waits.waitForLoader();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/** The editor as AddDiyWidgetClickListener starts it for a new widget. */
	static EditWidgetActivity startEditor(Application app) {
		// An intent with no extras opens the editor on a new, empty widget.
		return Robolectric.buildActivity(EditWidgetActivity.class,
				new Intent(app, EditWidgetActivity.class)).setup().visible().get();
	}

	/** Taps "add", picks the element in the picker the editor starts, and returns the new element. */
	static DragView addElement(EditWidgetActivity editor, int parentPos, int childPos) {
		editor.findViewById(R.id.item_add).performClick();
		// The add button starts the picker for a result with the "WidgetIntent.AddNewView" action.
		// Robolectric only records that request.
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals("WidgetIntent.AddNewView", request.intent.getAction());
		// A copy of the request, with the picker class set, keeps the request's action and extras
		// for the picker to read.
		Intent explicit = new Intent(request.intent).setClass(editor, PickChildViewActivity.class);
		PickChildViewActivity picker = Robolectric.buildActivity(PickChildViewActivity.class, explicit)
				.setup().get();
		// The parent list picks a category and the child list picks an element in it. For example,
		// (0, 0), (5, 0) and (3, 0) are the time, text and battery elements in the first test.
		clickItem((ListView) picker.findViewById(R.id.parent_list), parentPos);
		clickItem((ListView) picker.findViewById(R.id.child_list), childPos);
		assertTrue(picker.isFinishing());
		// The picker's result code and intent are handed to the editor as if the picker had
		// returned.
		shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		// Runs anything the result handling posted to the main looper before the new element is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		List<DragView> views = editor.getDragViews();
		// The new element is the last one in the editor's list.
		return views.get(views.size() - 1);
	}

	static void clickItem(ListView list, int position) {
		// measure(0, 0) uses UNSPECIFIED specs; the layout gives the list a size. The click passes
		// a freshly built item view, so the clicked row need not be on screen.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
	}

	/**
	 * The intent that starts the launcher as the home screen.
	 */
	static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

	/** The launcher started as HOME, once its tiles are bound. */
	static AnallLauncher startLauncher() throws InterruptedException {
		AnallLauncher launcher = Robolectric.buildActivity(AnallLauncher.class, HOME).setup().visible().get();
		// Polls for at most 500 rounds of 20 ms, about 10 s. Unlike waitFor it does not fail, so a
		// launcher that never gets ready fails at a later assertion.
		for (int i = 0; i < 500 && !(launcher.isWorkspaceReady() && launcher.screenLayout.getChildCount() > 0); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return launcher;
	}

	/** The DIY widget tile named title that the launcher adds for the editor's broadcast. */
	static DiyWidgetCellView waitForWidgetTile(AnallLauncher launcher, String title) throws InterruptedException {
		// Polls for at most 250 rounds of 20 ms, about 5 s, then returns null so the caller's
		// assertion fails.
		for (int i = 0; i < 250; i++) {
			for (CellView cell : launcher.screenLayout.getCellsByType(39)) {
				// Tiles left in the model by earlier tests of this JVM have no widget data here.
				if (title.equals(cell.getCellInfo().title) && ((DiyWidgetCellView) cell).widgetData != null) {
					return (DiyWidgetCellView) cell;
				}
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return null;
	}

	static DragView element(DiyWidgetCellView tile, int index) {
		// The element at index sits in the tile's DragLayer in the order it was saved, e.g. index
		// 2 is the battery element in the first test.
		return (DragView) ((ViewGroup) find(tile, DragLayer.class, null)).getChildAt(index);
	}

	static void sendBattery(Application app, int level, int scale) {
		// Sent as sticky, so a receiver registered later still gets the last level. With level 114
		// and scale 200 the battery element shows "57" (114 / 200 = 57%); with 80 of 100 it shows
		// "80".
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String now() {
		// "kk" is the 1–24 hour, so midnight formats as "24:00".
		return new SimpleDateFormat("kk:mm").format(new Date());
	}

	@Test
	public void newWidgetWithTimeTextAndBatteryBecomesATileShowingTimeAndBattery() throws Exception {
		AnallLauncher launcher = startLauncher();
		// The battery level is sent before the editor starts, so the battery element can read the
		// sticky broadcast when it is created.
		sendBattery(app, 114, 200);
		EditWidgetActivity editor = startEditor(app);
		DragView time = addElement(editor, 0, 0);
		DragView text = addElement(editor, 5, 0);
		DragView battery = addElement(editor, 3, 0);
		// The tap selects the text element, so the config menu opened next belongs to it.
		text.performClick();
		((EditText) openMenu(editor, text, TextItem.class).findViewById(R.id.change_text)).setText("Hello");
		assertEquals("Hello", text.getText());
		assertEquals("57", battery.getText());

		saveWithBack(editor, "clock");
		assertTrue(editor.isFinishing());
		WidgetFileManager.WidgetData data = WidgetFileManager.readWidgetData(null, "clock");
		// The stored indexes follow the order of the picks. (0, 0), (5, 0) and (3, 0) were stored
		// as 0x0101, 0x0601 and 0x0401: the parent pick plus one in the high byte, the child pick
		// plus one in the low byte.
		assertEquals(Arrays.asList(0x0101, 0x0601, 0x0401), data.getViewIndexes());
		// With "add to launcher" ticked, the last broadcast asks the launcher to add the widget by
		// its name.
		assertEquals("clock", lastAddBroadcast(app).getStringExtra("widget.name"));

		// The launcher's receiver adds the tile; its elements show the time and the battery level
		// and follow the clock and the battery.
		DiyWidgetCellView tile = waitForWidgetTile(launcher, "clock");
		assertNotNull(tile);
		// The minute may change during the test, so the shown time may equal either the time
		// before the tick or the time after it.
		String before = now();
		// A TIME_TICK broadcast makes the tile's time element refresh its text.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		String shown = element(tile, 0).getText();
		assertTrue(shown, shown.equals(before) || shown.equals(now()));
		assertEquals("Hello", element(tile, 1).getText());
		assertEquals("57", element(tile, 2).getText());
		sendBattery(app, 80, 100);
		assertEquals("80", element(tile, 2).getText());
	}

	/** BACK opens the save dialog (after closing an open panel); the name is typed, "add to launcher" stays ticked, OK saves. */
	static void saveWithBack(EditWidgetActivity editor, String name) throws InterruptedException {
		// A first BACK closes an open menu panel; the next one opens the dialog.
		for (int i = 0; i < 2 && !(ShadowDialog.getLatestDialog() instanceof MessageDialog
				&& ShadowDialog.getLatestDialog().isShowing()); i++) {
			// Each press sends a DOWN and UP pair. The loop stops as soon as a MessageDialog is
			// showing, and makes at most two presses.
			editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View root = dialog.getWindow().getDecorView();
		((EditText) find(root, EditText.class, null)).setText(name);
		// For a new widget the checkbox starts ticked, which leads to the add broadcast that
		// lastAddBroadcast checks.
		assertTrue(dialog.isCheckBoxChecked());
		find(root, Button.class, editor.getString(R.string.ok)).performClick();
		// The OK click starts the save; the helper returns once the editor finishes or the wait
		// bound passes.
		waitForSave(editor);
	}

	static Intent lastAddBroadcast(Application app) {
		// Robolectric lists sent broadcasts in send order, so the last entry is the one sent by
		// the latest save.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent add = sent.get(sent.size() - 1);
		assertEquals("action.add.to.launcher", add.getAction());
		return add;
	}

	/** Taps "config" and picks the element's menu item of the class; returns the panel it shows. */
	static View openMenu(EditWidgetActivity editor, DragView element, Class<?> itemClass) {
		// The config button shows a sheet listing the element's menu items in getMenuList order.
		editor.findViewById(R.id.item_config).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		ListView list = (ListView) find(sheet.getWindow().getDecorView(), ListView.class, null);
		List<MenuItem2> items = element.getMenuList();
		int position = -1;
		for (int i = 0; i < items.size(); i++) {
			// The class must match exactly, so a subclass does not count. Position stays -1 when
			// no item matches.
			if (items.get(i).getClass() == itemClass) {
				position = i;
			}
		}
		clickItem(list, position);
		ScrollView tools = (ScrollView) editor.findViewById(R.id.exmenu_tools);
		// The panel is the first child of the tools ScrollView. The result is null when the item
		// shows no panel; DeleteMenu, for example, opens a confirmation dialog instead.
		return tools.getChildCount() > 0 ? tools.getChildAt(0) : null;
	}

	@Test
	public void savedWidgetIsListedLoadedAndEdited() throws Exception {
		EditWidgetActivity first = startEditor(app);
		addElement(first, 0, 0);
		addElement(first, 5, 0);
		// The first editor saves a widget named "mine" holding a time element and a text element.
		saveWithBack(first, "mine");

		// A new editor loads it through "more" > "widget" and the list of saved widgets.
		EditWidgetActivity editor = startEditor(app);
		// "More", item 0, starts WidgetActivity for a result, listing saved widgets.
		editor.findViewById(R.id.item_more).performClick();
		clickItem((ListView) editor.findViewById(R.id.more_items), 0);
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		WidgetActivity list = Robolectric.buildActivity(WidgetActivity.class, request.intent).setup().get();
		ListView widgets = (ListView) list.findViewById(R.id.lv_widget);
		// The saved-widget list fills asynchronously; this waits at most 100 rounds of 20 ms.
		for (int i = 0; i < 100 && widgets.getAdapter().getCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, widgets.getAdapter().getCount());
		clickItem(widgets, 0);
		// Choosing a saved widget asks for confirmation before the list returns its result.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class,
				app.getString(R.string.ok)).performClick();
		shadowOf(editor).receiveResult(request.intent, shadowOf(list).getResultCode(),
				shadowOf(list).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// Both elements come back in saved order, time first. The text is still the default
		// input_text, because the first editor never changed it.
		assertEquals(2, editor.getDragViews().size());
		DragView time = editor.getDragViews().get(0);
		DragView text = editor.getDragViews().get(1);
		assertEquals(app.getString(R.string.input_text), text.getText());

		// A tap selects the text element; its menus move, colour, size and reorder it.
		text.performClick();
		int x = text.getPosition().x;
		openMenu(editor, text, PositionMenu.class).findViewById(R.id.iv_move_right).performClick();
		// A single move_right step moves the element by 1, and the layout params' posX follows the
		// position.
		assertEquals(x + 1, text.getPosition().x);
		assertEquals(x + 1, ((DragLayer.DragLayoutParams) text.getLayoutParams()).posX);

		((EditText) openMenu(editor, text, ColorMenu.class).findViewById(R.id.rgb_input)).setText("ffff0000");
		assertEquals(0xffff0000, text.getColor());

		int size = text.getSize();
		openMenu(editor, text, SizeItem.class).findViewById(R.id.plus).performClick();
		// Each tap on plus grows the size by one.
		assertEquals(size + 1, text.getSize());

		openMenu(editor, text, LevelMenu.class).findViewById(R.id.move_bottom).performClick();
		// move_bottom puts the element first in both the editor's list and the DragLayer, so it is
		// drawn beneath the others.
		assertEquals(text, editor.getDragViews().get(0));
		assertEquals(text, editor.getDragLayer().getChildAt(0));

		// The time element is deleted after the confirmation.
		time.performClick();
		// DeleteMenu shows a confirmation dialog; the element goes only after OK.
		openMenu(editor, time, DeleteMenu.class);
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class,
				app.getString(R.string.ok)).performClick();
		assertEquals(1, editor.getDragViews().size());
		assertEquals(1, editor.getDragLayer().getChildCount());

		saveWithBack(editor, "mine");
		// The name is taken from the save's broadcast, and that name is used to read the file
		// back.
		String saved = lastAddBroadcast(app).getStringExtra("widget.name");
		WidgetFileManager.WidgetData data = WidgetFileManager.readWidgetData(null, saved);
		assertEquals(1, data.getViews().size());
		StyledItemData textData = (StyledItemData) data.getViews().get(0);
		assertEquals(0xffff0000, textData.gravity);
		assertEquals(size + 1, textData.color);
		assertEquals(x + 1, textData.size.x);
	}

	static void waitForSave(Activity editor) throws InterruptedException {
		// Polls for at most 100 rounds of 20 ms and returns quietly if the editor has not
		// finished, leaving the caller's checks to fail.
		for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Every element the picker offers is built, and its record reads back as it was written. */
	@Test
	public void everyPickableElementIsBuiltAndItsRecordReadsBack() throws Exception {
		EditWidgetActivity editor = startEditor(app);
		// Goes over every child of every parent the registry offers, so a newly registered element
		// is covered automatically.
		for (WidgetItem parent : WidgetRegistry.parentItems) {
			for (WidgetItem child : WidgetRegistry.getChildrenOf(parent.id)) {
				DragView view = WidgetFileManager.createDragView(editor, editor.getDragLayer(), child.id, null);
				assertNotNull(child.className, view);
				editor.addDragView(view);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// The element's record is written, then read into a fresh data object created for
				// the same id.
				view.getChangedInfo().writeFields(new DataOutputStream(bytes));
				BaseItemData data = WidgetRegistry.createViewFor(child.id);
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
				data.readFields(in, 1);
				// No bytes may be left after the read, so the fields read must match the fields
				// written in count and size.
				assertEquals(child.className, 0, in.available());
				// A copy built from the read record must show the same text and position as the
				// element it came from.
				DragView copy = WidgetFileManager.createDragView(editor, editor.getDragLayer(), child.id, data);
				editor.addDragView(copy);
				assertEquals(child.className, view.getText(), copy.getText());
				assertEquals(view.getPosition(), copy.getPosition());
			}
		}
	}

	/**
	 * The tile editor's "edit widget" opens the tile's file (its extras: the launcher's widget
	 * folder, the tile's name and file); saving writes it back and the tile shows the change.
	 */
	@Test
	public void tileWidgetIsReopenedEditedAndTheTileFollows() throws Exception {
		AnallLauncher launcher = startLauncher();
		EditWidgetActivity first = startEditor(app);
		addElement(first, 0, 0);
		saveWithBack(first, "alarm");
		DiyWidgetCellView tile = waitForWidgetTile(launcher, "alarm");
		// The tile's appName holds the widget's file name, which the editor receives as
		// "widget.filename".
		String file = tile.getCellInfo().appName;

		Intent intent = new Intent(app, EditWidgetActivity.class);
		intent.putExtra("widget.path", AnallApp.widgetDir);
		intent.putExtra("widget.name", tile.getCellInfo().title);
		intent.putExtra("widget.filename", file);
		EditWidgetActivity editor = Robolectric.buildActivity(EditWidgetActivity.class, intent)
				.setup().visible().get();
		// The editor loads the tile's file, which holds the one time element.
		assertEquals(1, editor.getDragViews().size());
		addElement(editor, 5, 0);

		// A single BACK is enough here because no menu panel is open.
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// For an existing widget the checkbox starts unticked, so saving does not ask to add a new
		// tile.
		assertFalse(dialog.isCheckBoxChecked());
		find(dialog.getWindow().getDecorView(), Button.class, app.getString(R.string.ok)).performClick();
		waitForSave(editor);

		// The file in the launcher's widget folder now holds both elements.
		assertEquals(2, WidgetFileManager.readWidgetData(AnallApp.widgetDir, file).getViews().size());
		Intent edit = lastAddBroadcast(app);
		assertEquals(file, edit.getStringExtra("widget.name"));
		// The broadcast names the file and carries "widget.edit" set to true.
		assertTrue(edit.getBooleanExtra("widget.edit", false));
		// The tile updates asynchronously; this waits at most 250 rounds of 20 ms for its second
		// element.
		for (int i = 0; i < 250 && tile.widgetData.getViews().size() < 2; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(app.getString(R.string.input_text), element(tile, 1).getText());
	}

	/** An editor opened on a widget file that is gone loads nothing and leaves no empty file behind. */
	@Test
	public void aMissingWidgetFileIsNotCreatedByReading() {
		Intent intent = new Intent(app, EditWidgetActivity.class);
		intent.putExtra("widget.path", WidgetFiles.widgetDir);
		intent.putExtra("widget.filename", "gone.widget");
		// The editor is only set up. The checks below are about what it left on disk.
		Robolectric.buildActivity(EditWidgetActivity.class, intent).setup();
		// Reading a missing widget returns null, and the checks show no file was created.
		assertNull(WidgetFileManager.readWidgetData(null, "gone"));
		assertFalse(new File(WidgetFiles.widgetDir, "gone.widget").exists());
	}

	/** The angle editor's bar shows an angle above 100 as it is. */
	@Test
	public void theAngleBarShowsAnAngleAbove100() throws Exception {
		EditWidgetActivity editor = startEditor(app);
		// Picker position (4, 0) gives a GraphDragView. Its angle is set to 200 before its menu
		// opens.
		GraphDragView shape = (GraphDragView) addElement(editor, 4, 0);
		shape.setAngle(200);
		shape.performClick();
		// The bar must show 200, so its range goes above 100.
		assertEquals(200, find(openMenu(editor, shape, AngleItem.class), SeekBar.class).getProgress());
	}

	/** "More" > "save" saves through the bottom sheet and keeps the editor open on the saved widget. */
	@Test
	public void moreSaveWritesTheWidgetAndKeepsEditing() throws Exception {
		EditWidgetActivity editor = startEditor(app);
		addElement(editor, 5, 0);
		editor.findViewById(R.id.item_more).performClick();
		// "More", item 1, is save. It shows a bottom sheet with a name field and a save button.
		clickItem((ListView) editor.findViewById(R.id.more_items), 1);
		View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) sheet.findViewById(R.id.input_name)).setText("note");
		sheet.findViewById(R.id.btn_save).performClick();
		File file = new File(WidgetFiles.widgetDir, "note.widget");
		// Saving is asynchronous. The wait ends when the editor's widget name becomes "note",
		// after at most 100 rounds of 20 ms.
		for (int i = 0; i < 100 && !"note".equals(editor.getWidgetName()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(file.exists());
		assertEquals(WidgetFiles.widgetDir, editor.getWidgetPath());
		assertEquals(1, WidgetFileManager.readWidgetData(null, "note").getViews().size());
		// The editor stays open on the saved widget, now pointed at the widget folder.
		assertFalse(editor.isFinishing());
	}
}

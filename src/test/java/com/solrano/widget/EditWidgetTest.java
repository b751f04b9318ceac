package com.solrano.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lx.launcher8pro2.R;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.views.MessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditWidgetTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		WidgetFiles.init(app, "launcher8");
	}

	/** The editor as AddDiyWidgetClickListener starts it for a new widget. */
	static EditWidgetActivity startEditor(Application app) {
		return Robolectric.buildActivity(EditWidgetActivity.class,
				new Intent(app, EditWidgetActivity.class)).setup().visible().get();
	}

	/** Taps "add", picks the element in the picker the editor starts, and returns the new element. */
	static DragView addElement(EditWidgetActivity editor, int parentPos, int childPos) {
		editor.findViewById(R.id.item_add).performClick();
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals("WidgetIntent.AddNewView", request.intent.getAction());
		Intent explicit = new Intent(request.intent).setClass(editor, PickChildViewActivity.class);
		PickChildViewActivity picker = Robolectric.buildActivity(PickChildViewActivity.class, explicit)
				.setup().get();
		clickItem((ListView) picker.findViewById(R.id.parent_list), parentPos);
		clickItem((ListView) picker.findViewById(R.id.child_list), childPos);
		assertTrue(picker.isFinishing());
		shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		List<DragView> views = editor.getDragViews();
		return views.get(views.size() - 1);
	}

	static void clickItem(ListView list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
	}

	@Test
	public void newWidgetWithTimeTextAndBatteryIsSavedAndSentToLauncher() throws Exception {
		EditWidgetActivity editor = startEditor(app);
		DragView time = addElement(editor, 0, 0);
		DragView text = addElement(editor, 5, 0);
		DragView battery = addElement(editor, 3, 0);
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 114).putExtra(BatteryManager.EXTRA_SCALE, 200)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(new SimpleDateFormat("kk:mm").format(new Date()), time.getText());
		assertEquals(app.getString(R.string.input_text), text.getText());
		assertEquals("57", battery.getText());
		assertEquals(3, editor.getDragViews().size());

		// BACK opens the save dialog; the name is typed and "add to launcher" is ticked.
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View root = dialog.getWindow().getDecorView();
		((EditText) find(root, EditText.class, null)).setText("clock");
		assertTrue(dialog.isCheckBoxChecked());
		find(root, Button.class, app.getString(R.string.ok)).performClick();
		waitForSave(editor);

		File file = new File(WidgetFiles.widgetDir, "clock.widget");
		assertTrue(file.exists());
		WidgetFileManager.WidgetData data = WidgetFileManager.readWidgetData(null, "clock");
		assertEquals(3, data.getViewIndexes().size());
		assertEquals(Integer.valueOf(0x0101), data.getViewIndexes().get(0));
		assertEquals(Integer.valueOf(0x0601), data.getViewIndexes().get(1));
		assertEquals(Integer.valueOf(0x0401), data.getViewIndexes().get(2));

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent add = sent.get(sent.size() - 1);
		assertEquals("action.add.to.launcher", add.getAction());
		assertEquals("clock", add.getStringExtra("widget.name"));
		assertTrue(editor.isFinishing());
	}

	/** The first view of the class (with the text, when given) under root. */
	static View find(View root, Class<?> type, String text) {
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void waitForSave(Activity editor) throws InterruptedException {
		for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

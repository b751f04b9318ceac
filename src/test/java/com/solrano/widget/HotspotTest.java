/*
 * Checks that binding a text element's hotspot to an installed app survives saving, and that a tap
 * on that element on the launcher tile starts the app. installCalculator puts a launcher activity
 * into the shadow package manager, so it must run before the app picker is built or the picker
 * cannot list it. bindHotspot drives the whole binding. It opens the element's HotspotMenu, starts
 * PickAppActivity from the recorded request, clicks the matching row and hands the picker's result
 * back to the editor. The test then saves through the shared EditWidgetTest helpers and reads the
 * stored widget back by the name the add broadcast carries.
 */
package com.solrano.widget;

import static com.solrano.widget.EditWidgetTest.addElement;
import static com.solrano.widget.EditWidgetTest.element;
import static com.solrano.widget.EditWidgetTest.startLauncher;
import static com.solrano.widget.EditWidgetTest.waitForWidgetTile;
import static com.solrano.widget.EditWidgetTest.clickItem;
import static com.solrano.widget.EditWidgetTest.lastAddBroadcast;
import static com.solrano.widget.EditWidgetTest.openMenu;
import static com.solrano.widget.EditWidgetTest.saveWithBack;
import static com.solrano.widget.EditWidgetTest.startEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lx.launcher.AnallLauncher;
import com.lx.launcher.view.DiyWidgetCellView;

import com.lx.launcher8pro2.R;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.menu.item.HotspotMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HotspotTest {

	/**
	 * One component name serves as both the activity that is installed and the component every
	 * assertion expects.
	 */
	static final ComponentName CALCULATOR = new ComponentName("org.example.calc", "org.example.calc.Main");

	/** An app with a launcher activity in the package manager. */
	static void installCalculator(Application app) {
		// The activity and its ApplicationInfo carry the same package name, and the label here is
		// the key the picker row is later matched on.
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = CALCULATOR.getPackageName();
		activity.name = CALCULATOR.getClassName();
		activity.nonLocalizedLabel = "Calculator";
		activity.applicationInfo = new ApplicationInfo();
		activity.applicationInfo.packageName = CALCULATOR.getPackageName();
		activity.applicationInfo.sourceDir = "/data/app/org.example.calc.apk";
		shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
		// Without a MAIN plus LAUNCHER filter the activity would not answer a launcher-intent
		// query, so it would not appear in the picker list.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(CALCULATOR, filter);
	}

	/** Binds the element's hotspot to the app picked in PickAppActivity, as the hotspot menu does. */
	static void bindHotspot(EditWidgetActivity editor, DragView element, String appLabel) {
		// The tap on the element comes before the menu is opened on it, following the same order a
		// user takes; the choose_hotspot button then starts the picker for a result.
		element.performClick();
		openMenu(editor, element, HotspotMenu.class).findViewById(R.id.choose_hotspot).performClick();
		// The request is kept so that the same intent can be passed to receiveResult, which
		// matches the result to this request.
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals("WidgetIntent.PickApp", request.intent.getAction());
		// The picker gets a copy of the request intent with only its class set, so it sees the
		// request's action and extras while the recorded request stays unchanged.
		PickAppActivity picker = Robolectric.buildActivity(PickAppActivity.class,
				new Intent(request.intent).setClass(editor, PickAppActivity.class)).setup().get();
		ListView apps = (ListView) picker.findViewById(R.id.app_listview);
		// The search stops at the first row whose AppInfo key equals appLabel, so appLabel must be
		// one of the listed apps.
		int position = 0;
		while (!appLabel.equals(((com.solrano.widget.api.AppInfo) apps.getAdapter().getItem(position)).key)) {
			position++;
		}
		clickItem(apps, position);
		// The picker's own result code and intent become the editor's activity result, as if the
		// picker had returned normally.
		shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		// Idling the main looper runs whatever the result handler posted, so the element shows the
		// binding before the caller asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void hotspotBoundToAnAppLaunchesItFromTheTile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		installCalculator(app);
		AnallLauncher launcher = startLauncher();
		EditWidgetActivity editor = startEditor(app);
		DragView text = addElement(editor, 5, 0);
		// A freshly added element has no intent, so the later component check proves the binding
		// came from the picker.
		assertNull(text.getChangedInfo().intent);
		bindHotspot(editor, text, "Calculator");
		assertEquals("Calculator", text.getIntentName());
		assertEquals(CALCULATOR, text.getChangedInfo().intent.getComponent());

		saveWithBack(editor, "calc");
		// The saved widget is looked up under the name carried in the "widget.name" extra of the
		// last add broadcast.
		WidgetFileManager.WidgetData data = WidgetFileManager.readWidgetData(null,
				lastAddBroadcast(app).getStringExtra("widget.name"));
		assertEquals(CALCULATOR, data.getViews().get(0).intent.getComponent());
		assertEquals("Calculator", data.getViews().get(0).label);

		// On the tile a tap on the element starts the app; the tile's other part stays the tile's.
		DiyWidgetCellView tile = waitForWidgetTile(launcher, "calc");
		DragView onTile = element(tile, 0);
		assertTrue(onTile.isClickable());
		// The element is clickable while its parent is not, so the tap below reaches only the
		// element's launch handler.
		assertFalse(((View) onTile.getParent()).isClickable());
		onTile.performClick();
		// The shadow application records the activity start that the element's click causes.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(CALCULATOR, started.getComponent());
	}
}

/*
 * Drives the launcher's settings screens under Robolectric, starting each activity with an
 * explicit Intent and acting on it through clicks, synthetic touches and the back key. The tests
 * then check the stored settings in ThemeConfig, LauncherPrefs, AppPrefs and LockScreenConfig and,
 * where the launcher is running, its tiles and app list. Robolectric records started activities
 * rather than running them, so the tests fetch each Intent from the shadow, start the next screen
 * themselves and hand results back with receiveResult. setUp installs two apps in the shadow
 * package manager, and home starts the launcher and waits until its workspace and app model are
 * loaded. The remaining helpers search view trees depth-first by text, type or bitmap.
 */
package com.lx.launcher.setting;

import static com.lx.launcher.testing.InstalledApps.install;
import static com.lx.launcher.testing.Views.find;
import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lx.launcher.AnallApp;
import com.lx.launcher.AnallLauncher;
import com.lx.launcher.prefs.AppPrefs;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.testing.Waits;
import com.lx.launcher.view.CellLayout;
import com.lx.launcher.view.CellView;
import com.lx.launcher8pro2.R;
import com.talnotor.app.model.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;


/** The settings screens, each started with the Intent its real caller sends. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /**
     * Set in setUp; all tests share the one Robolectric application.
     */
    private AnallApp app;

    @After
    public void waitForLoader() throws Exception {
        Waits.waitForLoader();
    }

    @Before
    public void setUp() {
        // The same two apps are present in every test, so findApp lookups for them can assert
        // non-null.
        app = (AnallApp) RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        install(packages, "com.example.notes", "com.example.notes.NotesActivity", null);
        install(packages, "com.example.maps", "com.example.maps.MapActivity", null);
    }

    /** The start screen, started as HOME; its model loads the installed apps. */
    private ActivityController<AnallLauncher> home() throws Exception {
        ActivityController<AnallLauncher> home = Robolectric.buildActivity(AnallLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible();
        // Workspace readiness comes first; waitForLoader then lets the all-apps load finish before
        // findApp is checked.
        waitFor(() -> home.get().isWorkspaceReady());
        Waits.waitForLoader();
        assertNotNull(app.getLauncherModel().getAllAppsModel().findApp("com.example.notes", "com.example.notes.NotesActivity"));
        return home;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** True when a TextView under root shows exactly this text. */
    private static boolean shows(View root, String text) {
        // Matches only the exact full text, so "4px" does not match "4 px"; the search returns at
        // the first hit, depth-first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Clicks the view under root that shows this text (a dialog's button). */
    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            // performClick returns false when the view has no click listener, and then the search
            // goes on to later siblings.
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // A down at (1, 1) and an up 50 ms later go through the view's touch handling, which
        // performClick bypasses.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void back(Activity act) {
        // Only the key-down is sent, straight to onKeyDown, without going through the window.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The page of SettingDeskItemsAct a settings row starts, started as that row asks. */
    private SettingDeskItemsAct openPage(Activity from, int rowId, int page) {
        from.findViewById(rowId).performClick();
        // The row's click only records the Intent; the page is started from it below.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(SettingDeskItemsAct.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing PAGE extra fail the check.
        assertEquals(page, next.getIntExtra("PAGE", -1));
        return start(SettingDeskItemsAct.class, next);
    }

    /** The space between the first two tiles of the top row, as laid out. */
    private static int tileGap(CellLayout grid) {
        CellView first = tileAt(grid, 0);
        // The neighbour starts at the first tile's spanX, so with a 2-wide first tile it looks at
        // cellX 2.
        return tileAt(grid, first.getCellInfo().spanX).getLeft() - first.getRight();
    }

    private static CellView tileAt(CellLayout grid, int cellX) {
        // Only the top row (cellY 0) is searched, and the result is null if no tile starts at that
        // column.
        for (CellView cell : grid.getCells()) {
            if (cell.getCellInfo().cellY == 0 && cell.getCellInfo().cellX == cellX) return cell;
        }
        return null;
    }

    /** The colour behind the tiles: the first background from the tile grid up to the window's. */
    private static int backdrop(View view) {
        while (view.getBackground() == null) view = (View) view.getParent();
        // Walks up the parents until one has a background; a drawable that is not a ColorDrawable
        // there fails the cast.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void settingActShowsThreeTabsAndItsRowsChangeTheSettings() throws Exception {
        ActivityController<AnallLauncher> home = home();
        AnallLauncher launcher = home.get();
        float density = launcher.getResources().getDisplayMetrics().density;
        // The defaults before any change are 4 columns, a gap of one density-independent pixel and
        // a black background.
        assertEquals(4, launcher.screenLayout.getColumnCount());
        // Math.round of the density, e.g. 1.5 gives 2; the later check with gap 4 at that density
        // gives round(6.0) = 6.
        assertEquals(Math.round(density), tileGap(launcher.screenLayout));
        assertEquals(Color.BLACK, backdrop(launcher.screenLayout));
        CellView tile = launcher.screenLayout.getCells().get(0);
        tile.performClick();
        assertNotNull(tile.getAnimation()); // the tile-click animation is on by default
        // Cleared so that the check after the animation setting changes starts from no animation.
        tile.clearAnimation();
        home.pause().stop(); // the settings cover the start screen
        // MenuItemClickListener's "app list settings" opens the third tab.
        ActivityController<SettingAct> controller = Robolectric.buildActivity(SettingAct.class,
                new Intent(app, SettingAct.class).putExtra("extral_page", 2)).setup();
        SettingAct settings = controller.get();
        assertEquals(3, settings.pages.size());
        assertEquals(2, settings.viewPager.getCurrentItem());

        // Theme tab, tile gap: the page writes the gap and the tab shows it on return.
        SettingDeskItemsAct gap = openPage(settings, R.id.tile_padding, 200);
        ((RadioButton) gap.findViewById(203)).performClick();
        // Radio 203 on page 200 stores a gap of 4.
        assertEquals(4, ThemeConfig.getCellGap());
        // The result text has a space and the tab's label has none.
        assertEquals("4 px", shadowOf(gap).getResultIntent().getStringExtra("extral_value"));
        assertTrue(gap.isFinishing());
        // Pausing and resuming makes the tab show the new value; no result is handed back for this
        // page.
        controller.pause().resume();
        assertTrue(shows(settings.pages.get(0), "4px"));

        // Theme tab, background: white.
        SettingDeskItemsAct back = openPage(settings, R.id.desk_bg_color, 300);
        ((RadioButton) back.findViewById(300)).performClick();
        // Radio 300 sets theme mode 0, and the white backdrop checked later follows from it.
        assertEquals(0, new LauncherPrefs(app).getThemeMode());

        // Theme tab, animations: the drag animation switch turns off and on; the tile-click
        // animation turns off.
        int drag = new LauncherPrefs(app).getDragAnimEnabled();
        SettingDeskItemsAct anim = openPage(settings, R.id.animation_switch, 500);
        tap(anim.findViewById(501));
        assertEquals(1 - drag, new LauncherPrefs(app).getDragAnimEnabled());
        // Switch 506 turns the tile-click animation off, which the null animation at the end
        // checks.
        tap(anim.findViewById(506));

        // Theme tab, language: the page writes it and the tabs are rebuilt in it on return.
        SettingDeskItemsAct language = openPage(settings, R.id.set_settings_language, 1800);
        ((RadioButton) language.findViewById(1801)).performClick();
        // Radio 1801 stores language 1.
        assertEquals(1, ThemeConfig.getLanguage());
        controller.pause().resume();
        assertEquals(3, settings.pages.size());
        // After the rebuild the pager is back on the first page, not the third it opened on.
        assertEquals(0, settings.viewPager.getCurrentItem());

        // Lock tab, lock after calls: the switch page writes it and returns its state.
        settings.pages.get(1).findViewById(R.id.lock_gap_time).performClick();
        // This row starts its page for a result, so the request comes from the for-result record.
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(9, ask.intent.getIntExtra("extral_value1", -1));
        SettingDeskItemsAct gapTime = start(SettingDeskItemsAct.class, ask.intent);
        // Read before the toggle so the expected state is its opposite.
        boolean wasOn = new com.talnotor.screenlock.config.LockScreenConfig(app).isGapTimeEnabled();
        tap(gapTime.findViewById(900));
        // Back closes the page, after which the stored setting is flipped.
        back(gapTime);
        assertEquals(!wasOn, new com.talnotor.screenlock.config.LockScreenConfig(app).isGapTimeEnabled());
        shadowOf(settings).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(gapTime).getResultIntent());
        // The label follows the new state: a setting that was on now shows close_over, and one
        // that was off shows lock_gap_info.
        assertTrue(shows(settings.pages.get(1), app.getString(wasOn ? R.string.close_over : R.string.lock_gap_info)));

        // App list tab, hidden apps: opens the picker in its password mode.
        settings.pages.get(2).findViewById(R.id.hidden_apps).performClick();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(AppPickAct.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("extral_set_pwd", false));

        // Theme tab, columns: 6 after the confirmation.
        SettingDeskItemsAct columns = openPage(settings, R.id.tile_count, 1700);
        ((RadioButton) columns.findViewById(1701)).performClick();
        // Radio 1701 opens a confirmation dialog, and only its OK stores 6 columns and finishes
        // the page.
        assertTrue(click(latestDialog(), app.getString(R.string.ok)));
        assertEquals(6, ThemeConfig.getCellCount());
        assertTrue(columns.isFinishing());
        // Back on the theme tab the new count closes the settings; the start screen shows 6
        // columns, the new gap, a white background and black labels in its app list.
        controller.pause().resume();
        assertTrue(settings.isFinishing());
        home.restart().resume();
        // Runs work posted to the main looper so the restarted launcher's layout reflects the new
        // settings.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(6, launcher.screenLayout.getColumnCount());
        // The gap of 4 is scaled by density and rounded, as at the start.
        assertEquals(Math.round(4 * density), tileGap(launcher.screenLayout));
        assertEquals(Color.WHITE, backdrop(launcher.screenLayout));
        android.widget.GridView apps = (android.widget.GridView) launcher.findViewById(R.id.app_grid);
        waitFor(() -> apps.getAdapter().getCount() > 0);
        int row = 0;
        while (((AppInfo) apps.getAdapter().getItem(row)).type == -99) row++; // an index letter
        // Black labels on the now-white background.
        assertEquals(Color.BLACK, ((TextView) apps.getAdapter().getView(row, null, apps)).getCurrentTextColor());
        tile.performClick();
        // The tile-click animation switch was turned off above, so a click no longer starts an
        // animation.
        assertNull(tile.getAnimation());
    }

    /** A page opened from a settings row hands its result back to that row. */
    private static void giveBack(Activity settings, Activity page) {
        // A page must have finished to have a result; passing the page's own starting Intent lets
        // receiveResult find the request the settings screen made with it.
        assertTrue(page.isFinishing());
        shadowOf(settings).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void theThemeTabsTileRowsChangeTheStartScreen() throws Exception {
        ActivityController<AnallLauncher> home = home();
        AnallLauncher launcher = home.get();
        CellView small = null, big = null;
        // Keeps the last 1x1 and the last 2x2 tile of type 0; the default start screen must hold
        // both or the lookups below fail.
        for (CellView cell : launcher.screenLayout.getCellsByType(0)) {
            if (cell.getCellInfo().spanX == 1 && cell.getCellInfo().spanY == 1) small = cell;
            if (cell.getCellInfo().spanX == 2 && cell.getCellInfo().spanY == 2) big = cell;
        }
        View smallText = small.findViewById(R.id.cell_name);
        assertEquals(View.VISIBLE, smallText.getVisibility());
        // The default tiles take the theme colour.
        int theme = new LauncherPrefs(app).getThemeColor();
        // The default tiles' background is a ColorDrawable in the theme colour.
        assertEquals(theme, ((ColorDrawable) small.getBackground()).getColor());
        // isBusy turns true in edit mode, and the lock setting below must end it.
        assertTrue(small.performLongClick()); // edit mode, left on while the settings are open
        assertTrue(launcher.isBusy());
        home.pause().stop();
        SettingAct settings = start(SettingAct.class, new Intent(app, SettingAct.class).putExtra("from", 0));

        // Theme colour: the tiles turn to the picked colour.
        settings.findViewById(R.id.tile_bg_color).performClick();
        // The picker's Intent is taken from the shadow and started here.
        ColorPickerAct colors = start(ColorPickerAct.class, shadowOf(settings).getNextStartedActivity());
        com.talnotor.colorpick.ColorPanelView panel = find(colors.getWindow().getDecorView(),
                com.talnotor.colorpick.ColorPanelView.class);
        // The first ColorPanelView found is clicked, and its colour must differ from the theme
        // colour for the checks below to mean anything.
        panel.performClick();
        giveBack(settings, colors);
        assertTrue(panel.getColor() != theme);
        // The 2x2 tile was not touched here and still takes the picked colour.
        assertEquals(panel.getColor(), ((ColorDrawable) big.getBackground()).getColor());

        // Transparency: background 40 %, icon 25 %, text 10 % see-through.
        SettingDeskItemsAct alpha = openPage(settings, R.id.tile_bg_alpha, 180);
        // The bars give how see-through each layer is, in percent; the stored alpha is the
        // remaining opacity scaled to 255.
        alpha.alphaBgSeekBar.setProgress(40);
        alpha.alphaFgSeekBar.setProgress(25);
        alpha.alphaTextSeekBar.setProgress(10);
        back(alpha);
        giveBack(settings, alpha);
        // 60 * 255 / 100 = 153 in integer division, for a background that is 40 % see-through.
        assertEquals(60 * 255 / 100, small.getBackground().getAlpha());
        // 75 * 255 / 100 = 191, since integer division drops the .25.
        assertEquals(75 * 255 / 100, find(small, android.widget.ImageView.class).getImageAlpha());
        // AlphaLayout keeps its alpha in a private field, read here by reflection; 90 * 255 / 100
        // = 229.
        java.lang.reflect.Field layer = com.lx.launcher.view.AlphaLayout.class.getDeclaredField("alpha");
        layer.setAccessible(true);
        assertEquals(90 * 255 / 100, layer.getInt(find(small, com.lx.launcher.view.AlphaLayout.class)));

        // Text of small tiles: off.
        SettingDeskItemsAct text = openPage(settings, R.id.tile_text_show, 900);
        tap(text.findViewById(900));
        back(text);
        giveBack(settings, text);
        // Only small tiles lose their name; the 2x2 tile keeps it.
        assertEquals(View.GONE, smallText.getVisibility());
        assertEquals(View.VISIBLE, big.findViewById(R.id.cell_name).getVisibility());

        // Locked start screen: edit mode ends and a long press starts it no more.
        SettingDeskItemsAct lock = openPage(settings, R.id.edit_on_long_click, 900);
        // Page 900 again, reached through another row; its switch here locks the start screen.
        tap(lock.findViewById(900));
        back(lock);
        giveBack(settings, lock);
        // Locking ends the edit mode started earlier.
        assertFalse(launcher.isBusy());

        // Screen style: automatic at first, then portrait.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, launcher.getRequestedOrientation());
        SettingDeskItemsAct style = openPage(settings, R.id.set_settings_screen, 1600);
        ((RadioButton) style.findViewById(1601)).performClick();
        giveBack(settings, style);
        // The orientation is applied when the launcher comes back to the front.
        home.restart().resume();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, launcher.getRequestedOrientation());
        // With the screen locked, a long press no longer makes the launcher busy.
        assertTrue(small.performLongClick());
        assertFalse(launcher.isBusy());

        // A tile made now (after a restart) takes the settings too.
        home.pause().stop().destroy();
        // A fresh launcher builds its tiles from the stored settings, so alpha 153 shows they were
        // kept.
        CellView again = home().get().findCellByType(0);
        assertEquals(60 * 255 / 100, again.getBackground().getAlpha());
    }

    @Test
    public void aPageReturnsItsValueAndTheLanguagePageWritesTheLanguage() {
        // TileOptionClickListener asks page 700 for the icon position (request 5).
        Intent position = new Intent(app, SettingDeskItemsAct.class).putExtra("PAGE", 700).putExtra("extral_value", 0);
        SettingDeskItemsAct page = start(SettingDeskItemsAct.class, position);
        ((RadioButton) page.findViewById(701)).performClick();
        // Picking radio 701 returns RESULT_OK with 2 in extral_value.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("extral_value", -1));

        // LanguageClickListener opens page 1800; the choice is the language SettingPanel reads.
        SettingDeskItemsAct language = start(SettingDeskItemsAct.class,
                new Intent(app, SettingDeskItemsAct.class).putExtra("PAGE", 1800));
        ((RadioButton) language.findViewById(1802)).performClick();
        // Radio 1802 stores language 2.
        assertEquals(2, ThemeConfig.getLanguage());

        // An unknown page closes at once.
        assertTrue(start(SettingDeskItemsAct.class, new Intent(app, SettingDeskItemsAct.class)).isFinishing());
    }

    @Test
    public void searchShowsHiddenAppsOnlyAfterTheHiddenAppsPassword() {
        new LauncherPrefs(app).setPassword("2468");
        // OpenDeskItemsListener (request 38).
        SettingDeskItemsAct page = start(SettingDeskItemsAct.class, new Intent(app, SettingDeskItemsAct.class)
                .putExtra("PAGE", 1900).putExtra("extral_boolean", false).putExtra("extral_value1", 22));
        // Switch 900 on page 1900 asks for the password in a dialog before turning the setting on.
        tap(page.findViewById(900));
        EditText input = find(latestDialog(), EditText.class);
        input.setText("1111");
        assertTrue(click(latestDialog(), app.getString(R.string.ok)));
        // A wrong password leaves search of hidden apps off.
        assertFalse(new AppPrefs(app).isSearchHiddenApp());

        tap(page.findViewById(900));
        find(latestDialog(), EditText.class).setText("2468");
        assertTrue(click(latestDialog(), app.getString(R.string.ok)));
        // The password stored at the start of the test turns it on.
        assertTrue(new AppPrefs(app).isSearchHiddenApp());
    }

    private static int positionOf(ListView list, AppInfo info) {
        // Matches by component, so a separate AppInfo for the same activity is found; returns -1
        // when no row matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            AppInfo item = (AppInfo) list.getAdapter().getItem(i);
            if (item.intent.getComponent().equals(info.intent.getComponent())) return i;
        }
        return -1;
    }

    private static java.util.List<EditText> editTexts(View root, java.util.List<EditText> out) {
        // Collects fields depth-first in tree order, so index 0 is the first field in the tree.
        if (root instanceof EditText) out.add((EditText) root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) editTexts(group.getChildAt(i), out);
        }
        return out;
    }

    /** Whether the launcher's app list shows this app after filtering. */
    private static boolean listShows(AppInfo info, java.util.ArrayList<AppInfo> apps) throws Exception {
        com.lx.launcher.adapter.AppListAdapter adapter = new com.lx.launcher.adapter.AppListAdapter(RuntimeEnvironment.getApplication());
        adapter.setShowSections(false);
        // The adapter gets its own copy of the model's list.
        adapter.setItems(new java.util.ArrayList<AppInfo>(apps));
        final boolean[] done = new boolean[1];
        // Filtering with an empty string runs asynchronously; the callback ignores its count and
        // only marks completion.
        adapter.getFilter().filter("", count -> done[0] = true);
        waitFor(() -> done[0]);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Compares by identity, so only the model's own AppInfo object counts.
            if (adapter.getItem(i) == info) return true;
        }
        return false;
    }

    @Test
    public void hiddenAppsLeaveTheAppListAndComeBackAfterTheHiddenAppsPassword() throws Exception {
        home();
        // The model's own list, whose Notes entry the picker below marks hidden.
        java.util.ArrayList<AppInfo> apps = app.getLauncherModel().getAllAppsModel().apps;
        AppInfo notes = app.getLauncherModel().getAllAppsModel().findApp("com.example.notes", "com.example.notes.NotesActivity");
        assertTrue(listShows(notes, apps));

        // AppListSettingView's "hidden apps" row (OpenAppPickListener, request 11): tick Notes.
        Intent hideIntent = new Intent(app, AppPickAct.class).putExtra("extral_muti", true)
                .putExtra("extral_text", app.getString(R.string.choose_app)).putExtra("extral_set_pwd", true);
        // Started as the hidden-apps row starts it: multi-select, with the password switch.
        AppPickAct hide = start(AppPickAct.class, hideIntent);
        ListView list = (ListView) hide.findViewById(R.id.list);
        View row = list.getAdapter().getView(positionOf(list, notes), null, list);
        find(row, CheckBox.class).performClick();
        // Ticking the box sets hidden to 1 on the model's own AppInfo, and the app list then
        // filters it out.
        assertEquals(1, notes.hidden);
        assertFalse(listShows(notes, apps));

        // Its switch sets the hidden-apps password (entered twice).
        tap(hide.findViewById(R.id.set_item_btn));
        Intent create = shadowOf(hide).getNextStartedActivity();
        // The same password in both fields, then OK, stores it in LauncherPrefs.
        HiddenAppPwdAct creating = start(HiddenAppPwdAct.class, create);
        java.util.List<EditText> fields = editTexts(creating.getWindow().getDecorView(), new java.util.ArrayList<EditText>());
        fields.get(0).setText("2468");
        fields.get(1).setText("2468");
        assertTrue(click(creating.getWindow().getDecorView(), app.getString(R.string.ok)));
        assertEquals("2468", new LauncherPrefs(app).getPassword());

        // The "add app" picker (pop_item2, request 4) leaves Notes out until the password is given.
        AppPickAct pick = start(AppPickAct.class, new Intent(app, AppPickAct.class)
                .putExtra("extral_text", app.getString(R.string.choose_app)));
        // Without extral_set_pwd the picker leaves hidden apps out.
        ListView pickList = (ListView) pick.findViewById(R.id.list);
        assertEquals(-1, positionOf(pickList, notes));
        // Its switch asks for the password through a screen started for a result.
        tap(pick.findViewById(R.id.set_item_btn));
        Intent ask = shadowOf(pick).getNextStartedActivityForResult().intent;
        HiddenAppPwdAct verify = start(HiddenAppPwdAct.class, ask);
        EditText field = editTexts(verify.getWindow().getDecorView(), new java.util.ArrayList<EditText>()).get(0);
        field.setText("1357");
        click(verify.getWindow().getDecorView(), app.getString(R.string.ok));
        // A wrong password keeps the screen open.
        assertFalse(verify.isFinishing());
        field.setText("2468");
        assertTrue(click(verify.getWindow().getDecorView(), app.getString(R.string.ok)));
        assertTrue(verify.isFinishing());
        assertTrue(shadowOf(verify).getResultIntent().getBooleanExtra("extral_enable", false));
        // The picker lists Notes only after the result arrives.
        shadowOf(pick).receiveResult(ask, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        assertTrue(positionOf(pickList, notes) >= 0);
    }

    @Test
    public void appListStyleAndIndexScreensChangeTheAppListSettings() throws Exception {
        AnallLauncher launcher = home().get();
        android.widget.GridView apps = (android.widget.GridView) launcher.findViewById(R.id.app_grid);
        assertEquals(Color.WHITE, indexLetterColor(apps)); // in its box of the theme colour
        // OpenAppIndexListener (request 35): the index switch and its style.
        AppIndexAct index = start(AppIndexAct.class, new Intent(app, AppIndexAct.class));
        // The switch turns the index header off.
        tap(index.findViewById(R.id.set_item_btn));
        assertFalse(new AppPrefs(app).isAppHeaderShown());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(new LauncherPrefs(app).getThemeColor(), indexLetterColor(apps)); // no box now
        View root = index.getWindow().getDecorView();
        // Whichever style is active now is clicked first and then the wanted one, so the test
        // holds for either starting value.
        String active = app.getString(new AppPrefs(app).isAppIndexBold() ? R.string.navigation_bg_blod : R.string.navigation_bg_box);
        assertTrue(click(root, active));
        assertTrue(click(root, app.getString(R.string.navigation_bg_box)));
        assertFalse(new AppPrefs(app).isAppIndexBold());
        assertTrue(click(root, app.getString(R.string.navigation_bg_box)));
        assertTrue(click(root, app.getString(R.string.navigation_bg_blod)));
        assertTrue(new AppPrefs(app).isAppIndexBold());

        // AppListStyleClickListener starts the style screen without extras.
        assertEquals(1, apps.getNumColumns());
        AppListStyleAct style = start(AppListStyleAct.class, new Intent(app, AppListStyleAct.class));
        // The third image selects style 2 and checks the matching radio button.
        style.findViewById(R.id.radio_img_03).performClick();
        assertEquals(2, new AppPrefs(app).getAppListStyle());
        assertTrue(((RadioButton) style.findViewById(R.id.radio3)).isChecked());
        assertFalse(((RadioButton) style.findViewById(R.id.radio1)).isChecked());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Idling the main looper lets the launcher apply the new style.
        assertEquals(4, apps.getNumColumns()); // the launcher's app list is a grid now
    }

    /** White (an int of -1) picked as the icon background stays a fixed colour: follow-theme stays off. */
    @Test
    public void whitePickedAsTheIconBackgroundStaysAFixedColour() {
        // A non-white starting colour, so the pick below changes it.
        new AppPrefs(app).setAppIconColor(0xff339933);
        ActivityController<SettingAct> controller = Robolectric.buildActivity(SettingAct.class,
                new Intent(app, SettingAct.class).putExtra("extral_page", 2)).setup();
        SettingAct settings = controller.get();
        settings.pages.get(2).findViewById(R.id.icon_bg_color).performClick();
        // The icon colour row starts the picker for a result.
        ColorPickerAct picker = start(ColorPickerAct.class, shadowOf(settings).getNextStartedActivityForResult().intent);
        picker.getWindow().getDecorView().findViewWithTag(0).performClick(); // an unset custom slot: white
        giveBack(settings, picker);
        controller.pause().resume();
        assertTrue(new AppPrefs(app).getAppIconColor() != -1);
        // The follow-theme row shows close_over, which means it is off.
        assertTrue(shows(settings.pages.get(2).findViewById(R.id.icon_bg_color_with_theme), app.getString(R.string.close_over)));
    }

    /** The text colour of the first index letter row in the launcher's app list. */
    private static int indexLetterColor(android.widget.GridView apps) throws Exception {
        // The adapter fills later, so the test waits for rows.
        waitFor(() -> apps.getAdapter().getCount() > 0);
        int row = 0;
        while (((AppInfo) apps.getAdapter().getItem(row)).type != -99) row++;
        // Stops at the first row of type -99; a list without one runs past its end.
        return ((TextView) apps.getAdapter().getView(row, null, apps)).getCurrentTextColor();
    }

    @Test
    public void aFoldersAppsArePickedAndShownInTheFolderTile() throws Exception {
        AnallLauncher launcher = home().get();
        com.lx.launcher.model.FolderCell folder = (com.lx.launcher.model.FolderCell)
                com.lx.launcher.model.CellFactory.getInstance().createCell(0x38003);
        folder.title = "Tools";
        folder.setSpan(2, 2);
        folder.setStyleDigits(new int[] {1, 0, 0}); // a fixed grid of the apps' icons
        app.getLauncherModel().addItem(folder);
        // The id is -1 until the folder is stored, and its children must carry that id as their
        // container.
        waitFor(() -> folder.id != -1);
        // The launcher edits a folder tile in FolderSettingsAct; its "add apps" row opens the picker.
        Intent edit = new Intent(app, FolderSettingsAct.class);
        // The folder travels to FolderSettingsAct inside the Intent.
        folder.saveToIntent(edit);
        FolderSettingsAct settings = start(FolderSettingsAct.class, edit);
        settings.findViewById(R.id.binding_app).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(settings).getNextStartedActivityForResult();
        // The add-apps row asks with request code 24.
        assertEquals(24, ask.requestCode);
        FolderAppPickAct pick = start(FolderAppPickAct.class, ask.intent);
        ListView list = find(pick.getWindow().getDecorView(), ListView.class);
        AppInfo maps = app.getLauncherModel().getAllAppsModel().findApp("com.example.maps", "com.example.maps.MapActivity");
        View row = list.getAdapter().getView(positionOf(list, maps), null, list);
        find(row, CheckBox.class).performClick();
        // Back from the picker sets its result with the ticked apps.
        back(pick);
        shadowOf(settings).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // OK on the folder settings screen puts the edited folder into its result Intent.
        assertTrue(click(settings.getWindow().getDecorView(), app.getString(R.string.ok)));

        com.lx.launcher.model.FolderCell result = (com.lx.launcher.model.FolderCell)
                com.lx.launcher.model.ItemCell.fromIntent(shadowOf(settings).getResultIntent());
        assertEquals(1, result.items.size());
        assertEquals("com.example.maps", result.items.get(0).intent.getComponent().getPackageName());
        // The picked app belongs to the stored folder through its container id.
        assertEquals(folder.id, result.items.get(0).container);
        // The folder tile draws the picked app's icon.
        com.lx.launcher.view.FolderCellView tile = new com.lx.launcher.view.FolderCellView(launcher, result);
        // refresh draws the folder's items, and the check looks for the very Bitmap object of the
        // picked app's icon.
        tile.refresh();
        assertTrue(showsBitmap(tile, result.items.get(0).icon));
    }

    @Test
    public void thePickerStartedWithoutAFolderTakesThePendingOne() throws Exception {
        com.lx.launcher.model.FolderCell folder = (com.lx.launcher.model.FolderCell)
                com.lx.launcher.model.CellFactory.getInstance().createCell(0x38003);
        com.lx.launcher.model.AppCell maps = new com.lx.launcher.model.AppCell();
        maps.title = "Maps";
        maps.intent = new Intent(Intent.ACTION_MAIN).setClassName("com.example.maps", "com.example.maps.MapActivity");
        folder.items.add(maps);
        // No folder is in the Intent, so the picker works on this pending folder held by the
        // application.
        app.setPendingData(folder);
        FolderAppPickAct pick = start(FolderAppPickAct.class, new Intent(app, FolderAppPickAct.class));
        back(pick);
        com.lx.launcher.model.FolderCell result = (com.lx.launcher.model.FolderCell)
                com.lx.launcher.model.ItemCell.fromIntent(shadowOf(pick).getResultIntent());
        // The pending folder's one app comes back unchanged.
        assertEquals(1, result.items.size());
    }

    /** A settings screen of two pages on PageSetAct. */
    public static class TwoPageSetAct extends PageSetAct {
        /**
         * Public and static so Robolectric can build it from its class alone; it adds two plain
         * pages and ignores seek changes.
         */
        protected void initPages() {
            addPage(new TextView(this));
            addPage(new TextView(this));
        }

        protected void onSeekChanged(com.lx.launcher.view.SeekButton btn, boolean checkState) { }
    }

    @Test
    public void pagesAddedInInitPagesAreShown() throws Exception {
        TwoPageSetAct act = start(TwoPageSetAct.class, new Intent(app, TwoPageSetAct.class));
        android.support.v4.view.ViewPager pager = act.findViewById(R.id.pageview);
        assertEquals(2, pager.getAdapter().getCount());
        // showPage moves the pager to the given page.
        act.showPage(1);
        assertEquals(1, pager.getCurrentItem());
    }

    private static boolean showsBitmap(View root, android.graphics.Bitmap bitmap) {
        // Only a BitmapDrawable holding the same Bitmap object counts; an equal copy does not.
        if (root instanceof android.widget.ImageView) {
            android.graphics.drawable.Drawable d = ((android.widget.ImageView) root).getDrawable();
            if (d instanceof android.graphics.drawable.BitmapDrawable
                    && ((android.graphics.drawable.BitmapDrawable) d).getBitmap() == bitmap) return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsBitmap(group.getChildAt(i), bitmap)) return true;
            }
        }
        return false;
    }

    @Test
    public void clearDataEmptiesTheStores() throws Exception {
        home();
        java.io.File prefsDir = new java.io.File(app.getApplicationInfo().dataDir, "shared_prefs");
        // The parent of any database path is the databases directory.
        java.io.File dbDir = app.getDatabasePath("x").getParentFile();
        // Files are made in each store first so that emptying them can be seen.
        prefsDir.mkdirs();
        new java.io.File(prefsDir, "launcher.xml").createNewFile();
        new java.io.File(app.getFilesDir(), "lockbg").createNewFile();
        new java.io.File(AnallApp.widgetDir, "w.widget").createNewFile();
        dbDir.mkdirs();
        new java.io.File(dbDir, "launcher.db").createNewFile();

        SettingAct settings = start(SettingAct.class, new Intent(app, SettingAct.class).putExtra("from", 0));
        settings.findViewById(R.id.set_settings_clear).performClick();
        assertTrue(click(latestDialog(), app.getString(R.string.ok)));
        // Clearing ends by killing the process, which ShadowProcess records, so the test waits for
        // that.
        waitFor(() -> org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(0, prefsDir.list().length);
        assertEquals(0, dbDir.list().length);
        assertFalse(new java.io.File(app.getFilesDir(), "lockbg").exists());
        // The widget directory is deleted itself, not just emptied.
        assertFalse(new java.io.File(AnallApp.widgetDir).exists());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void flashlightAndSearchTilePagesReturnTheirChoice() throws Exception {
        // TileOptionClickListener asks for the light duration (page 300, request 35).
        SettingLightItemsAct light = start(SettingLightItemsAct.class,
                new Intent(app, SettingLightItemsAct.class).putExtra("page", 300).putExtra("item", 0));
        ((RadioButton) light.findViewById(303)).performClick();
        // Radio 303 on light page 300 returns 3 and closes the page.
        assertEquals(3, shadowOf(light).getResultIntent().getIntExtra("item", -1));
        assertTrue(light.isFinishing());

        // EditCellClickListener opens the search tile's privacy page (page 100, request 33).
        com.lx.launcher.db.SearchHistory.saveSearch("weather");
        // A saved search gives the clear button something to delete.
        SettingSearchItemsAct search = start(SettingSearchItemsAct.class,
                new Intent(app, SettingSearchItemsAct.class).putExtra("page", 100).putExtra("item", 0));
        tap(search.findViewById(R.id.btn_mode_seekbutton));
        search.findViewById(R.id.btn_clear).performClick();
        // Clearing needs the delete confirmation.
        assertTrue(click(latestDialog(), app.getString(R.string.delete)));
        assertTrue(com.lx.launcher.db.SearchHistory.getSearchHistory().isEmpty());
        back(search);
        // After the mode switch was tapped, starting from item 0, back returns item 1.
        assertEquals(1, shadowOf(search).getResultIntent().getIntExtra("item", -1));
    }
}

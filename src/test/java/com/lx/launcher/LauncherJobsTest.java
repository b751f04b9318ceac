package com.lx.launcher;

import static com.lx.launcher.testing.InstalledApps.install;
import static com.lx.launcher.testing.Views.find;
import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.download.bean.DownloadController;
import com.app.download.bean.DownloadInfo;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.setting.AppListStyleAct;
import com.lx.launcher.setting.AppPickAct;
import com.lx.launcher.setting.EditCellAct;
import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher.setting.TextStylePickAct;
import com.lx.launcher.testing.StubServers;
import com.lx.launcher.testing.Waits;
import com.lx.launcher.util.GuideHelper;
import com.lx.launcher.view.CellView;
import com.lx.launcher.view.IndexDialog;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;
import com.talnotor.app.model.AppInfo;
import com.talnotor.screenlock.WPLockAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/** The start screen's other jobs: app list, popups, counters, licence check. */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {

    @After
    public void waitForLoader() throws Exception {
        Waits.waitForLoader();
    }

    @Before
    public void installApps() {
        Context app = AnallApp.getInstance();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        install(packages, "com.example.notes", "com.example.notes.Main", "Notes");
        install(packages, "com.example.maps", "com.example.maps.Main", "Maps");
        install(packages, "com.example.mail", "com.example.mail.Main", "Mail box");
        install(packages, "com.example.clock", "com.example.clock.Main", "Clock");
        // The trial of the licence check has not run out unless a test says so.
        app.getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE).edit()
                .putLong("license_check_time", System.currentTimeMillis()).commit();
    }

    private static AnallLauncher startWithApps() throws Exception {
        final AnallLauncher launcher = AnallLauncherTest.start().get();
        waitFor(() -> position(launcher, "Notes") >= 0);
        return launcher;
    }

    /** Position of the app in the list as shown, -1 when it is not shown. */
    static int position(AnallLauncher launcher, String title) {
        for (int i = 0; i < launcher.appAdapter.getCount(); i++) {
            AppInfo info = launcher.appAdapter.getAppInfo(i);
            if (info.type != -99 && title.equals(String.valueOf(info.title)))
                return i;
        }
        return -1;
    }

    private static int appCount(AnallLauncher launcher) {
        int n = 0;
        for (int i = 0; i < launcher.appAdapter.getCount(); i++)
            if (launcher.appAdapter.getAppInfo(i).type != -99)
                n++;
        return n;
    }

    @Test
    public void searchFiltersTheAppListAndAnEmptySearchShowsAll() throws Exception {
        final AnallLauncher launcher = startWithApps();
        final int all = appCount(launcher);
        launcher.findViewById(R.id.launcher_search_bar).performClick();
        assertEquals(View.VISIBLE, launcher.searchEdit.getVisibility());

        launcher.searchEdit.setText("MAP");
        waitFor(() -> appCount(launcher) == 1);
        assertEquals(0, position(launcher, "Maps"));

        launcher.searchEdit.setText("");
        waitFor(() -> appCount(launcher) == all);
    }

    /** A tap on the row as the app list's grid passes it on. */
    private static void tapRow(AnallLauncher launcher, int pos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = launcher.appGrid.getChildAt(pos - launcher.appGrid.getFirstVisiblePosition());
        assertNotNull(row);
        launcher.appGrid.performItemClick(row, pos, pos);
    }

    private static boolean hasHeaders(AnallLauncher launcher) {
        return appCount(launcher) < launcher.appAdapter.getCount();
    }

    @Test
    public void aHeaderOpensTheIndexEachResultItsAppAndEachStyleShowsTheApps() throws Exception {
        ShadowPackageManager packages = shadowOf(AnallApp.getInstance().getPackageManager());
        install(packages, "com.example.books", "com.example.books.Main", "Books");
        install(packages, "com.example.quill", "com.example.quill.Main", "Quill Mail");
        final AnallLauncher launcher = startWithApps();
        waitFor(() -> position(launcher, "Quill Mail") >= 0);
        final int all = appCount(launcher);
        launcher.initAppListIcon.performClick();

        // The header row of the B's opens the index and starts nothing.
        int header = position(launcher, "Books") - 1;
        assertEquals(-99, launcher.appAdapter.getAppInfo(header).type);
        tapRow(launcher, header);
        assertTrue(launcher.menuDialog instanceof IndexDialog);
        assertTrue(launcher.menuDialog.isShowing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        launcher.menuDialog.dismiss();

        // The first (and only) result of a search opens its app.
        launcher.findViewById(R.id.launcher_search_bar).performClick();
        launcher.searchEdit.setText("quill");
        waitFor(() -> launcher.appAdapter.getCount() == 1);
        tapRow(launcher, 0);
        assertEquals("com.example.quill.Main", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.onBackPressed();
        waitFor(() -> appCount(launcher) == all && hasHeaders(launcher));

        // The menu's "App list style" goes through styles 1, 2, 3 and back to 0, then
        // AppListStyleAct's fourth style comes straight from 0: headers in 0 only.
        int[] styles = {1, 2, 3, 0, 3};
        for (int i = 0; i < styles.length; i++) {
            final int style = styles[i];
            if (i < 4)
                openMenu(launcher).findViewById(R.id.layout_menu_thoose_theme).performClick();
            else
                Robolectric.buildActivity(AppListStyleAct.class, new Intent(launcher, AppListStyleAct.class))
                        .setup().get().findViewById(R.id.radio4).performClick();
            waitFor(() -> appCount(launcher) == all && hasHeaders(launcher) == (style == 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(launcher.appGrid.getChildCount() > 0);
        }
    }

    @Test
    public void appPopupPinsAnAppToTheStartScreenAndHidesAnApp() throws Exception {
        final AnallLauncher launcher = startWithApps();
        int tiles = launcher.screenLayout.getChildCount();

        longPressApp(launcher, "Notes");
        launcher.popup.getContentView().findViewById(R.id.pop_item1).performClick();
        assertEquals(tiles + 1, launcher.screenLayout.getChildCount());
        CellView pinned = (CellView) launcher.screenLayout.getChildAt(tiles);
        assertEquals("Notes", pinned.getCellInfo().title);

        longPressApp(launcher, "Clock");
        launcher.popup.getContentView().findViewById(R.id.pop_item2).performClick();
        waitFor(() -> position(launcher, "Clock") < 0);
        assertTrue(position(launcher, "Notes") >= 0);
    }

    private static void longPressApp(AnallLauncher launcher, String title) {
        launcher.workspace.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        int pos = position(launcher, title);
        View row = launcher.appGrid.getChildAt(pos - launcher.appGrid.getFirstVisiblePosition());
        assertNotNull(row);
        assertTrue(launcher.appGrid.getOnItemLongClickListener()
                .onItemLongClick(launcher.appGrid, row, pos, pos));
        assertTrue(launcher.popup.isShowing());
    }

    @Test
    public void appsPickedForTheStartScreenBecomeTiles() throws Exception {
        AnallLauncher launcher = startWithApps();
        int tiles = launcher.screenLayout.getChildCount();
        // AppPickAct's answer to the menu's "add app" (request 4).
        launcher.onActivityResult(AnallLauncher.REQUEST_PICK_APP, android.app.Activity.RESULT_OK,
                new Intent().putExtra("extral_info", new ComponentName("com.example.maps", "com.example.maps.Main")));
        // The menu's "batch add" (request 13): two apps ticked in the picker.
        openMenu(launcher).findViewById(R.id.layout_menu_search).performClick();
        ShadowActivity.IntentForResult batch = shadowOf(launcher).getNextStartedActivityForResult();
        AppPickAct pick = Robolectric.buildActivity(AppPickAct.class, batch.intent).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String title = String.valueOf(((AppInfo) list.getAdapter().getItem(i)).title);
            if (title.equals("Notes") || title.equals("Mail box"))
                find(list.getAdapter().getView(i, null, list), CheckBox.class).performClick();
        }
        pick.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(launcher).receiveResult(batch.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals(tiles + 3, launcher.screenLayout.getChildCount());
        assertEquals("Maps", ((CellView) launcher.screenLayout.getChildAt(tiles)).getCellInfo().title);
    }

    @Test
    public void menuOpensAndEachItemStartsItsScreenOrAction() throws Exception {
        AnallLauncher launcher = AnallLauncherTest.start().get();
        int[] items = {R.id.layout_menu_wallpaper, R.id.layout_menu_setting, R.id.layout_menu_more,
                R.id.layout_menu_theme, R.id.layout_menu_hide_app, R.id.layout_menu_search,
                R.id.layout_menu_applist_setting};
        String[] screens = {"com.lx.launcher.setting.ThemeMainAct", android.provider.Settings.ACTION_SETTINGS,
                "com.lx.launcher.MoreAct", "com.lx.launcher.setting.SettingAct",
                "com.lx.launcher.setting.AppPickAct", "com.lx.launcher.setting.AppPickAct",
                "com.lx.launcher.setting.SettingAct"};
        for (int i = 0; i < items.length; i++) {
            MenuDialog menu = openMenu(launcher);
            menu.findViewById(items[i]).performClick();
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(screens[i], started.getComponent() != null
                    ? started.getComponent().getClassName() : started.getAction());
            shadowOf(Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(!menu.isShowing());
        }
        // Actions: the sort popup, and the "add" popup whose folder item adds a tile.
        openMenu(launcher).findViewById(R.id.layout_menu_sort).performClick();
        assertTrue(launcher.popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS);
        MenuDialog menu = openMenu(launcher);
        menu.findViewById(R.id.layout_menu_add).performClick();
        int tiles = launcher.screenLayout.getChildCount();
        menu.popupDialog.getContentView().findViewById(R.id.pop_item4).performClick();
        assertEquals(tiles + 1, launcher.screenLayout.getChildCount());
    }

    private static MenuDialog openMenu(AnallLauncher launcher) {
        launcher.onKeyDown(android.view.KeyEvent.KEYCODE_MENU,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU));
        MenuDialog menu = (MenuDialog) launcher.menuDialog;
        assertTrue(menu.isShowing());
        return menu;
    }

    @Test
    public void sortPopupChangesTheOrder() throws Exception {
        final AnallLauncher launcher = startWithApps();
        assertTrue(position(launcher, "Mail box") < position(launcher, "Notes"));
        launcher.appAdapter.getAppInfo(position(launcher, "Notes")).launchCount = 7;

        launcher.showSortMenu();
        launcher.popup.getContentView().findViewById(R.id.pop_item2).performClick();
        waitFor(() -> position(launcher, "Notes") < position(launcher, "Mail box"));
        assertEquals(1, launcher.settings.getSortType());
    }

    @Test
    public void guideSkipEndsIt() throws Exception {
        AnallApp.getInstance().getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE).edit()
                .putInt("state_flags", 0).commit();
        GuideHelper.currentStep = -1;
        AnallLauncher launcher = startWithGuide(R.string.guide_step0).get();
        find(launcher.helpLayout, TextView.class, launcher.getString(R.string.guide_skip)).performClick();
        assertEquals(View.GONE, launcher.helpLayout.getVisibility());
        assertEquals(31, launcher.settings.getStateFlags());
    }

    @Test
    public void guideWalksFromTheFirstStartToItsEndAndIsGoneOnTheNextStart() throws Exception {
        AnallApp.getInstance().getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE).edit()
                .putInt("state_flags", 0).commit();
        GuideHelper.currentStep = -1;
        ActivityController<AnallLauncher> controller = startWithGuide(R.string.guide_step0);
        AnallLauncher launcher = controller.get();
        launcher.screenLayout.getChildAt(0).performLongClick();
        guideShows(launcher.helpLayout, R.string.guide_step1);
        find(launcher.helpLayout, TextView.class, launcher.getString(R.string.guide_step1)).performClick();
        guideShows(launcher.helpLayout, R.string.guide_step2);
        // A start in the middle of the guide takes it up at the step it had come to.
        controller.pause().stop().destroy();
        controller = startWithGuide(R.string.guide_step2);
        launcher = controller.get();
        find(launcher.helpLayout, TextView.class, launcher.getString(R.string.guide_step2)).performClick();
        guideShows(launcher.helpLayout, R.string.guide_step3);
        find(launcher.helpLayout, TextView.class, launcher.getString(R.string.guide_step3)).performClick();
        guideShows(launcher.helpLayout, R.string.guide_step4);

        launcher.initAppListIcon.performClick();
        guideShows(launcher.helpAppLayout, R.string.guide_step5);
        assertEquals(View.GONE, launcher.helpLayout.getVisibility());
        final AnallLauncher apps = launcher;
        waitFor(() -> position(apps, "Notes") >= 0);
        longPressApp(launcher, "Notes");
        assertEquals(View.GONE, launcher.helpAppLayout.getVisibility());
        controller.pause().stop().destroy();

        launcher = AnallLauncherTest.start(false).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, launcher.helpLayout.getVisibility());
        assertEquals(View.GONE, launcher.helpAppLayout.getVisibility());
    }

    private static ActivityController<AnallLauncher> startWithGuide(int text) throws Exception {
        ActivityController<AnallLauncher> controller = AnallLauncherTest.start(false);
        guideShows(controller.get().helpLayout, text);
        return controller;
    }

    /** The guide's layer shows the step's text once its delay is over. */
    private static void guideShows(View layer, int text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, layer.getVisibility());
        TextView shown = find(layer, TextView.class, layer.getContext().getString(text));
        assertNotNull(shown);
        assertEquals(View.VISIBLE, shown.getVisibility());
    }

    @Test
    public void lockTileLocksWithTheLaunchersLockOrOffersTheDownload() throws Exception {
        AnallLauncher launcher = AnallLauncherTest.start().get();
        launcher.applySpecialFlags(0, 0x01);
        CellView lock = AnallLauncherTest.cellOfType(launcher, 7);

        launcher.settings.setLockTheme(1);
        lock.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WPLockAct.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        StubServers.start();
        launcher.settings.setLockTheme(0);
        lock.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadInfo app = DownloadController.getInstance().taskStore.findByUrl(launcher.getString(R.string.key_lock_url));
        // the replacement server serves the lock app: once downloaded, its install is offered
        final Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("file://" + app.getFullPath(), install[0].getDataString());
    }

    @Test
    public void unreadMessagesShowOnTheMessageTile() throws Exception {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        countShowsOnTile(1, "2");
    }

    @Test
    public void missedCallsShowOnThePhoneTile() throws Exception {
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        countShowsOnTile(2, "3");
    }

    /**
     * Edits the tile in the editor that its edit button (edit mode) opens: the title when one is
     * given, and the special function (2 stays for its tile text until Back); confirms.
     */
    private static void editTile(AnallLauncher launcher, CellView tile, String title, int function) {
        assertTrue(tile.performLongClick());
        launcher.findViewById(R.id.drag_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AnallLauncher.REQUEST_EDIT_CELL, edit.requestCode);
        EditCellAct editor = Robolectric.buildActivity(EditCellAct.class, edit.intent).setup().get();
        if (title != null) {
            editor.findViewById(R.id.app_name_linear).performClick();
            TextStylePickAct text = TileEditingTest.pick(editor, TextStylePickAct.class, 6);
            ((EditText) text.findViewById(R.id.edit_text)).setText(title);
            TileEditingTest.back(text);
            TileEditingTest.giveBack(editor, text);
        }
        editor.findViewById(R.id.tile_show_func).performClick();
        SettingDeskItemsAct functions = TileEditingTest.pick(editor, SettingDeskItemsAct.class, 8);
        functions.findViewById(function == 1 ? 1202 : 1201).performClick();
        if (function == 2)
            TileEditingTest.back(functions);
        TileEditingTest.giveBack(editor, functions);
        editor.findViewById(R.id.confirm_btn_text).performClick();
        shadowOf(launcher).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void editedTilesShowAtOnceWithTheirCountsAndAMadeShortcutBecomesATile() throws Exception {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        final AnallLauncher launcher = AnallLauncherTest.start().get();
        final CellView phone = launcher.screenLayout.getCellsByType(0).get(0);
        final CellView messages = launcher.screenLayout.getCellsByType(0).get(1);

        // Messaging: a new title and the unread messages; Phone: the missed calls.
        editTile(launcher, messages, "Texts", 1);
        assertEquals(View.GONE, launcher.findViewById(R.id.drag_overlay).getVisibility());
        assertEquals(View.VISIBLE, messages.getVisibility());
        assertEquals("Texts", ((TextView) messages.findViewById(R.id.cell_name)).getText().toString());
        waitFor(() -> find(messages, TextView.class, "2") != null);
        editTile(launcher, phone, null, 2);
        waitFor(() -> find(phone, TextView.class, "3") != null);

        // Menu, add, shortcut: the system's picker gives a shortcut maker, cancelled once.
        int tiles = launcher.screenLayout.getChildCount();
        Intent maker = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName("com.example.notes", "com.example.notes.NewNote");
        Intent note = new Intent("com.example.notes.NEW");
        for (Intent made : new Intent[] {null, new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, note)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "New note")}) {
            MenuDialog menu = openMenu(launcher);
            menu.findViewById(R.id.layout_menu_add).performClick();
            menu.popupDialog.getContentView().findViewById(R.id.pop_item3).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.intent.getAction());
            shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, maker);
            ShadowActivity.IntentForResult make = shadowOf(launcher).getNextStartedActivityForResult();
            assertEquals(maker.getComponent(), make.intent.getComponent());
            shadowOf(launcher).receiveResult(make.intent, made == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, made);
            assertEquals(made == null ? tiles : tiles + 1, launcher.screenLayout.getChildCount());
        }
        ItemCell shortcut = ((CellView) launcher.screenLayout.getChildAt(tiles)).getCellInfo();
        assertEquals("New note", shortcut.title);
        assertEquals(note.getAction(), shortcut.intent.getAction());
    }

    /** The tile editor makes a tile the SMS (function 1) or phone (2) tile; after a restart it shows the count. */
    private static void countShowsOnTile(int function, String count) throws Exception {
        ActivityController<AnallLauncher> controller = AnallLauncherTest.start();
        AnallLauncher launcher = controller.get();
        CellView tile = launcher.screenLayout.getCellsByType(0).get(0);
        long id = tile.getCellInfo().id;
        tile.getCellInfo().setGravityNibble16(function);
        launcher.updateCell(tile.getCellInfo(), 0);
        controller.pause().stop().destroy();

        final AnallLauncher again = AnallLauncherTest.start().get();
        CellView found = null;
        for (CellView cell : again.screenLayout.getCells())
            if (cell.getCellInfo().id == id)
                found = cell;
        assertNotNull(found);
        final CellView counted = found;
        waitFor(() -> find(counted, TextView.class, count) != null);
    }

    /** The SMS inbox: two unread messages and one read. */
    public static class SmsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "read"});
            int[] read = {0, 1, 0};
            for (int i = 0; i < read.length; i++)
                if (args == null || String.valueOf(read[i]).equals(args[0]))
                    cursor.addRow(new Object[] {i, read[i]});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The call log: three missed calls not yet seen, one seen, one answered. */
    public static class CallLogProvider extends SmsProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "type", "new"});
            int[][] calls = {{3, 1}, {3, 1}, {1, 1}, {3, 0}, {3, 1}};
            for (int i = 0; i < calls.length; i++)
                if (String.valueOf(calls[i][0]).equals(args[0]) && String.valueOf(calls[i][1]).equals(args[1]))
                    cursor.addRow(new Object[] {i, calls[i][0], calls[i][1]});
            return cursor;
        }
    }

    @Test
    public void licenceCheckOnceDueShowsTheRefusal() throws Exception {
        AnallApp.getInstance().getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE).edit()
                .putLong("license_check_time", System.currentTimeMillis() - 3 * 3600 * 1000L).commit();
        final AnallLauncher launcher = AnallLauncherTest.start().get();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView exit = find(dialog.getWindow().getDecorView(), TextView.class, launcher.getString(R.string.license_exit));
        assertNotNull(exit);
        exit.performClick();
        assertTrue(launcher.isFinishing());
    }
}

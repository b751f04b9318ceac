/*
 * Home screen activity. onCreate registers the activity in AnallApp, builds the two-page ViewPager
 * (tile page and app list page), and wires up the receivers and preference listeners. It then asks
 * LauncherModel to load, which calls back bindWorkspaceLoaded, bindItems and bindAllApps to fill
 * the CellLayout. Tiles added, edited or removed later go through addCell, updateCell and
 * removeCell, which keep the view, the counter lists and the model in step. Settings screens
 * report back through shared fields (themeChanged, cellView, and AnallApp's pending flags and
 * data) that onResume reads, and through onActivityResult for the edit, picker and widget
 * requests. Live tiles animate only while the screen is neither paused nor locked.
 */
package com.lx.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lx.launcher.adapter.AppListAdapter;
import com.lx.launcher.animation.FlipAnimation;
import com.lx.launcher.db.LauncherModel;
import com.lx.launcher.model.AppCell;
import com.lx.launcher.model.AppWidgetCell;
import com.lx.launcher.model.CellFactory;
import com.lx.launcher.model.FolderCell;
import com.lx.launcher.model.IndexedCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.setting.AddDiyWidgetAct;
import com.lx.launcher.setting.EditCellAct;
import com.lx.launcher.setting.FolderSettingsAct;
import com.lx.launcher.setting.LightAct;
import com.lx.launcher.setting.LightScreenAct;
import com.lx.launcher.setting.SearchAct;
import com.lx.launcher.prefs.AppPrefs;
import com.lx.launcher.db.SearchHistory;
import com.lx.launcher.util.FlashlightController;
import com.lx.launcher.util.GuideHelper;
import com.lx.launcher.util.SearchEngines;
import com.lx.launcher.util.UpdateManager;
import com.lx.launcher.task.InitTask;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.view.CellLayout;
import com.lx.launcher.view.CellView;
import com.lx.launcher.view.DragController;
import com.lx.launcher.view.DragLayer;
import com.lx.launcher.view.DragStateListener;
import com.lx.launcher.view.FilterGridView;
import com.lx.launcher.view.SimpleCellView;
import com.lx.launcher8pro2.R;
import com.solrano.widget.WidgetFileManager;
import com.talnotor.app.model.AppInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The home screen: a horizontal pager with the tile page (a vertically scrolled CellLayout) and
 * the app list page, inside a DragLayer that carries the tile edit overlay. The tiles come from
 * LauncherModel through its Callbacks.
 */
public class AnallLauncher extends NoSearchAct implements LauncherModel.Callbacks,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, so each must
     * stay distinct.
     */
    static final int REQUEST_EDIT_CELL = 20;
    /** The menu's requests to AppPickAct: add an app (or shortcut), hidden apps, batch add. */
    static final int REQUEST_PICK_APP = 4;
    static final int REQUEST_HIDE_APPS = 11;
    static final int REQUEST_BATCH_ADD = 13;
    static final int REQUEST_PICK_SHORTCUT = 6;
    static final int REQUEST_PICK_WIDGET = 21;
    static final int REQUEST_CONFIGURE_WIDGET = 22;

    /** Set while a theme is applied, so the pref changes it writes are not applied one by one. */
    public static boolean suppressPrefChanges;

    /** Pref changes made while the launcher was away (theme saved, columns changed). */
    public boolean themeChanged;
    /**
     * Set from outside while the launcher is away; onResume then only refreshes the grid, unless
     * themeChanged asks for a full reload.
     */
    public boolean cellView;

    int statusBarHeight;
    /**
     * True from onPause until onResume; startCellAnimations and addCell check it, so live tiles
     * never start on a hidden screen.
     */
    boolean paused;
    boolean menuOpened;
    private boolean lockState;
    /**
     * False from bindWorkspaceLoaded until bindAllApps; pending special-tile flags are applied in
     * onResume only while it is true.
     */
    private boolean workspaceBound;

    LauncherModel model;
    /** The launcher prefs under the name the app-list helpers use. */
    LauncherPrefs themeConfig;
    AppPrefs appPrefs;
    Handler handler;
    Runnable startupTask;
    Runnable checkTask;
    Runnable delayedUnlockTask;

    public AppWidgetManager appWidgetManager;
    public AppWidgetHost appWidgetHost;

    DragLayer dragLayer;
    DragController dragController;
    View dragOverlay;
    ViewPager workspace;
    public CellLayout screenLayout;
    View initAppListIcon;
    FilterGridView appGrid;
    EditText searchEdit;
    View searchIcon;
    View leftLayout;
    public View helpLayout;
    public View helpAppLayout;
    AppListAdapter appAdapter;
    Dialog menuDialog;
    FlashlightController lightBlinker;
    PopupWindow popup;
    DesktopEvents desktopEvents;
    LicenseChecker licenseChecker;
    LicenseCallback licenseCallback;

    /**
     * Every installed app once, merged from the model's callbacks; showApps hands a copy of it to
     * the adapter.
     */
    final ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();
    /**
     * Tiles showing counter 1 and counter 2; listFunctionCell keeps these lists in step with the
     * grid, and the update methods push the numbers to them.
     */
    final List<SimpleCellView> firstFunctionCells = new ArrayList<SimpleCellView>();
    final List<SimpleCellView> secondFunctionCells = new ArrayList<SimpleCellView>();

    /**
     * The tile whose editor is open; onActivityResult takes it and clears it, so a late result
     * never lands on another tile.
     */
    private CellView editingCell;
    /**
     * The last ACTION_DOWN position on a tile, used by onClick as the pivot of the press
     * animation.
     */
    private float touchX;
    private float touchY;
    private WallpaperChangeReceiver timeReceiver;
    private AddWidgetReceiver widgetReceiver;
    private MediaStateReceiver mediaReceiver;
    private AirplaneModeReceiver airplaneReceiver;
    private PreferenceChangeListener prefListener;
    private final SpecialTileEdits specialTileEdits = new SpecialTileEdits();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnallApp app = AnallApp.getInstance();
        // Set first, so other code reaches the launcher through AnallApp while it exists;
        // onDestroy clears it only if it still points to this instance.
        app.launcher = this;
        model = app.getLauncherModel();
        themeConfig = settings;
        appPrefs = new AppPrefs(this);
        handler = new LauncherHandler(this);
        checkTask = new FocusCheckTask(this);
        // The same runnable object serves as both the focus check and the delayed unlock task.
        delayedUnlockTask = checkTask;
        startupTask = new PeriodicRefreshTask(this);
        // The first check a minute after the start, then every hour.
        handler.postDelayed(startupTask, 60000L);

        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looked up by name among the platform resources; an id of 0 means there is none, and 40
        // pixels is assumed instead.
        statusBarHeight = id == 0 ? 40 : getResources().getDimensionPixelSize(id);

        appWidgetManager = AppWidgetManager.getInstance(this);
        // 256 is the host id; the host delivers widget updates only between startListening in
        // onStart and stopListening in onStop.
        appWidgetHost = new AppWidgetHost(this, 256);

        setContentView(R.layout.launcher);
        // setupViews looks views up in the inflated layout, so it must come after setContentView.
        setupViews();

        timeReceiver = new WallpaperChangeReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(timeReceiver, filter);
        registerReceivers();
        // Contact photos for the contact tiles.
        new ContactsLoadThread(this).start();

        licenseChecker = new LicenseChecker(this, handler);
        licenseCallback = new LicenseCallback();
        desktopEvents = new DesktopEvents(this);
        desktopEvents.register();
        // Registered on the application, so it sees EditCellAct instances started by other
        // screens, not only those this activity starts.
        getApplication().registerActivityLifecycleCallbacks(specialTileEdits);

        model.setCallbacks(this);
        // The callbacks are set before the load starts, so the first binding pass reaches this
        // activity.
        model.startLoader(this, true);
    }

    private void setupViews() {
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        dragOverlay = findViewById(R.id.drag_overlay);
        helpLayout = findViewById(R.id.help_layout);
        helpAppLayout = findViewById(R.id.help_app_layout);

        LayoutInflater inflater = getLayoutInflater();
        workspace = (ViewPager) findViewById(R.id.workspace);
        View homePage = inflater.inflate(R.layout.launcher_home, workspace, false);
        View appPage = inflater.inflate(R.layout.launcher_apps, workspace, false);
        // The adapter holds exactly two pages, page 0 the tiles and page 1 the app list; onClick,
        // onNewIntent and onBackPressed rely on that order.
        workspace.setAdapter(new PagesAdapter(homePage, appPage));
        workspace.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // The arrow to the app list fades out as the list comes (AnimationEndListener
                // hides it and goes on with the guide) and is back with the tiles.
                if (page == 1) {
                    Animation out = AnimationUtils.loadAnimation(AnallLauncher.this, R.anim.alpha_out);
                    out.setAnimationListener(new AnimationEndListener(AnallLauncher.this));
                    initAppListIcon.startAnimation(out);
                } else {
                    initAppListIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        screenLayout = (CellLayout) homePage.findViewById(R.id.screen_layout);
        initAppListIcon = homePage.findViewById(R.id.init_app_list_icon);
        // Clicks on the arrow are handled by this activity's onClick, which switches to page 1.
        initAppListIcon.setOnClickListener(this);

        leftLayout = appPage.findViewById(R.id.left_layout);
        searchIcon = appPage.findViewById(R.id.iv_search);
        searchEdit = (EditText) appPage.findViewById(R.id.search_edit);
        appGrid = (FilterGridView) appPage.findViewById(R.id.app_grid);
        appAdapter = new AppListAdapter(this);
        appGrid.setAdapter(appAdapter);
        appGrid.setOnItemClickListener(new AppItemClickListener(this));
        appGrid.setOnItemLongClickListener(new AppItemLongClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        SearchClickListener search = new SearchClickListener(this);
        searchIcon.setOnClickListener(search);
        appPage.findViewById(R.id.launcher_search_bar).setOnClickListener(search);
        appPage.findViewById(R.id.launcher_grid_sort).setOnClickListener(search);
        appPage.findViewById(R.id.launcher_grid_setting).setOnClickListener(search);
        appPage.findViewById(R.id.launcher_sidebar_settting).setOnClickListener(search);
        // The list style, label colour, header rows and theme colour come from the prefs before
        // the first apps arrive.
        setAppGridStyle(appPrefs.getAppListStyle());
        appAdapter.setTextColorMode(appPrefs.getAppTextColor());
        appAdapter.setHeaderVisible(appPrefs.isAppHeaderShown());
        appAdapter.setBackgroundColor(settings.getThemeColor());
        helpLayout.setOnClickListener(new EmptyClickListener(this));
        helpAppLayout.setOnClickListener(new EmptyClickListener2(this));

        dragController = new DragController(this);
        dragLayer.setDragController(dragController);
        // The drag controller works on screenLayout only, so tiles can be dragged but the app list
        // cannot.
        dragController.attach(this, screenLayout);
        dragController.setOverlay(dragOverlay);
    }

    @Override
    protected void onStart() {
        super.onStart();
        appWidgetHost.startListening();
    }

    @Override
    protected void onResume() {
        // A theme apply sets finishOnResume to unwind the settings screens back to here.
        NoSearchAct.finishOnResume = false;
        // The settings a theme apply rewrote while this screen was away come in with the reload
        // below, so single pref changes count again.
        suppressPrefChanges = false;
        // NoSearchAct turns this screen and the settings screens to the screen style.
        requestedOrientation = SCREEN_STYLES[Math.max(0, settings.getScreenOrientation())];
        // Above, a negative screen style setting is clamped to index 0, automatic.
        super.onResume();
        paused = false;
        // A full reload takes precedence over the grid refresh and clears both flags; cellView
        // alone only lays out the current tiles again.
        if (themeChanged) {
            themeChanged = false;
            cellView = false;
            model.startLoader(this, true);
        } else if (cellView) {
            cellView = false;
            screenLayout.refresh();
        }
        applyLockState();
        // The usage time check and the foreground broadcast are posted, so they run after onResume
        // has finished.
        handler.post(new UsageTimeCheckTask(this));
        // The status bar learns that the launcher is in front, and when it leaves.
        handler.post(new ActivityBroadcastTask(this));
        // Taking the flags clears them in AnallApp, so when the workspace is not bound yet, these
        // flags are not applied later.
        int[] flags = AnallApp.getInstance().takePendingFlags();
        if (flags != null && workspaceBound)
            applySpecialFlags(flags[0], flags[1]);
    }

    /** Screen styles (page 1600): automatic, portrait, landscape. */
    static final int[] SCREEN_STYLES = { ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE };

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        stopCellAnimations();
        // Posted, so it runs after onPause has returned.
        handler.post(new ChangedBroadcastTask(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        appWidgetHost.stopListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every receiver registered in onCreate is unregistered here; mediaReceiver was registered
        // with two filters, and one unregister drops both.
        unregisterReceiver(timeReceiver);
        unregisterReceiver(widgetReceiver);
        unregisterReceiver(mediaReceiver);
        unregisterReceiver(airplaneReceiver);
        settings.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(prefListener);
        appPrefs.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(prefListener);
        desktopEvents.unregister();
        getApplication().unregisterActivityLifecycleCallbacks(specialTileEdits);
        GuideHelper.clearViews(this);
        // Removes every pending runnable and message, including the hourly startupTask and any
        // posted tile tasks, so none of them runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        stopCellAnimations();
        AnallApp app = AnallApp.getInstance();
        // A newer launcher instance may already have replaced the reference, so only this
        // instance's own entry is cleared.
        if (app.launcher == this)
            app.launcher = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // HOME while the launcher is in front: leave edit mode and go back to the tiles.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            dragController.exitEditMode();
            workspace.setCurrentItem(0, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_MENU) {
            openMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The menu (MENU key); LauncherDismissListener clears menuOpened when it closes. */
    void openMenu() {
        // menuOpened blocks a second menu until the dismiss listener clears it, so repeated MENU
        // presses open only one dialog.
        if (menuOpened)
            return;
        MenuDialog menu = new MenuDialog(this);
        menuDialog = menu;
        menuOpened = true;
        menu.show();
    }

    /** The menu's "add DIY widget". */
    public void openDiyWidgetSettings() {
        // As AddSpecialClickListener: the special tiles on screen, so that the screen's switches
        // start from them.
        startActivity(new Intent(this, AddDiyWidgetAct.class)
                .putExtra("special", AnallApp.getInstance().getLauncherPageCount()));
    }

    /** The menu's "add folder": an empty folder tile, then its settings. */
    public void addFolder() {
        ItemCell folder = CellFactory.getInstance().createCell(229379);
        folder.title = getString(R.string.folder_title);
        // The look every new 1x1 tile gets here: white text, backColor -1 and gravity 0x300, the
        // same values pinToScreen and addShortcutTile use.
        folder.textColor = 0xffffffff;
        folder.backColor = -1;
        folder.gravity = 0x300;
        folder.setSpan(1, 1);
        addCell(folder);
    }

    /** The menu's "system widget": the system picker with an id of the launcher's widget host. */
    public void pickAppWidget() {
        // The id is allocated before the picker opens, so every path that ends without a tile must
        // return it through deleteAppWidgetId, as done here and in onActivityResult.
        int id = appWidgetHost.allocateAppWidgetId();
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        try {
            startActivityForResult(pick, REQUEST_PICK_WIDGET);
        } catch (ActivityNotFoundException e) {
            // With no picker on the device, the id is released at once.
            appWidgetHost.deleteAppWidgetId(id);
        }
    }

    /** A picked (and configured) system widget becomes a tile. */
    private void addWidgetTile(int id) {
        android.appwidget.AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(id);
        AppWidgetCell cell = (AppWidgetCell) CellFactory.getInstance().createCell(229378);
        cell.widgetId = id;
        // The provider's package name, or an empty string when the widget info or its provider is
        // missing.
        cell.appName = info != null && info.provider != null ? info.provider.getPackageName() : "";
        cell.backColor = -1;
        // New widget tiles start 4 wide and 2 high, whatever the widget's own size.
        cell.setSpan(4, 2);
        addCell(cell);
    }

    @Override
    public void onBackPressed() {
        // Back undoes one level at a time: edit mode, then search, then the app list page; on the
        // tile page with nothing open it does nothing, since super is never called.
        if (dragController.isEditMode()) {
            dragController.exitEditMode();
        } else if (appAdapter.isSearching()) {
            leaveSearchMode();
        } else if (workspace.getCurrentItem() != 0) {
            workspace.setCurrentItem(0, true);
        }
    }

    // ---- LauncherModel.Callbacks ----

    public boolean isWorkspaceReady() {
        return workspaceBound;
    }

    public boolean isBusy() {
        // Busy means tile edit mode is on; before setupViews the controller is null and the answer
        // is false.
        return dragController != null && dragController.isEditMode();
    }

    public void bindWorkspaceLoaded() {
        // A new binding pass: the tiles come again through bindItems.
        stopCellAnimations();
        dragController.exitEditMode();
        // The status bar notices of the outgoing simple tiles are cleared before their views are
        // dropped.
        for (CellView cell : screenLayout.getCells()) {
            if (cell instanceof SimpleCellView)
                ((SimpleCellView) cell).clearStatusBarNotice();
        }
        // The views and both counter lists are emptied together, so the lists never hold tiles
        // that are no longer on screen.
        screenLayout.removeAllViews();
        firstFunctionCells.clear();
        secondFunctionCells.clear();
        workspaceBound = false;
    }

    public void bindItems(ArrayList<ItemCell> items, int start, int end) {
        // Binds the half-open range, e.g. start 0 and end 20 adds items 0 to 19.
        for (int i = start; i < end; i++) {
            ItemCell cell = items.get(i);
            CellView view = CellFactory.getInstance().createView(this, cell);
            // Cells the factory makes no view for are skipped and never shown.
            if (view == null)
                continue;
            // Widget tiles are attached to the launcher's widget host before they join the grid.
            if (cell instanceof AppWidgetCell)
                view.bindWidget(appWidgetManager, appWidgetHost);
            addCellView(view);
        }
    }

    /** Names the button that opens the app list with the app list style's label (SettingAct). */
    public void setAllAppText(String text) {
        initAppListIcon.setContentDescription(text);
    }

    @Override
    public void bindAllApps() {
        // Posted after the last tile of a binding pass.
        workspaceBound = true;
        // The grid is laid out and shown only here, after the last tile of the pass.
        screenLayout.refresh();
        screenLayout.show();
        // The message and phone tiles of this pass get their counts.
        handler.post(new DataRefreshTask(this));
        GuideHelper.resume(this);
    }

    public void finishBindingItems() {
    }

    public void bindAppsAdded(ArrayList<AppInfo> apps) {
        mergeApps(apps);
        showApps();
    }

    public void bindAppsUpdated(ArrayList<AppInfo> apps, boolean delete) {
        mergeApps(apps);
        showApps();
    }

    public void bindAppsRemoved(ArrayList<AppInfo> apps) {
        removeApps(apps);
        showApps();
    }

    public void bindAppsChanged(ArrayList<AppInfo> apps) {
        mergeApps(apps);
        showApps();
    }

    /** Each app once: a loaded app replaces the one of the same component. */
    private void mergeApps(ArrayList<AppInfo> apps) {
        removeApps(apps);
        // The new entries go to the end; their position in allApps does not matter, because
        // showApps sorts the list.
        allApps.addAll(apps);
    }

    private void removeApps(ArrayList<AppInfo> apps) {
        for (AppInfo app : apps) {
            // Walks backwards, so removing index i never skips the element that moves into its
            // place; an entry matches by identity or by an equal non-null componentName.
            for (int i = allApps.size() - 1; i >= 0; i--) {
                AppInfo old = allApps.get(i);
                if (old == app || (old.componentName != null && old.componentName.equals(app.componentName)))
                    allApps.remove(i);
            }
        }
    }

    // ---- app list ----

    /** Hands the apps to the list in the chosen order and filters them by the search text. */
    void showApps() {
        // A copy goes to the adapter, so later merges into allApps do not change its rows; the
        // current search text is applied again after sorting.
        appAdapter.setItems(new ArrayList<AppInfo>(allApps));
        appAdapter.sortItems(getAppComparator());
        appGrid.setFilterText(searchEdit.getText().toString());
    }

    /** Sort type 0: A to Z; 1: most launched first; 2: by sort key. */
    private Comparator getAppComparator() {
        switch (themeConfig.getSortType()) {
            case 1:
                return new AppListAdapter.TitleComparator();
            case 2:
                return new AppListAdapter.SortKeyComparator();
            default:
                return new AppListAdapter.IndexComparator();
        }
    }

    /** Long press in the app list: pin to start, hide, uninstall, app details. */
    public boolean showAppPopup(AdapterView<?> parent, View view, int position, long id) {
        AppInfo info = (AppInfo) parent.getItemAtPosition(position);
        // Rows without an app, entries of type -99 and apps without a launch intent get no popup,
        // and returning false leaves the long press unhandled.
        if (info == null || info.type == -99 || info.intent == null)
            return false;
        View content = getLayoutInflater().inflate(R.layout.popup_app, null);
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        AppPopupClickListener listener = new AppPopupClickListener(this, info, window);
        content.findViewById(R.id.pop_item1).setOnClickListener(listener);
        content.findViewById(R.id.pop_item2).setOnClickListener(listener);
        content.findViewById(R.id.pop_item3).setOnClickListener(listener);
        content.findViewById(R.id.pop_item6).setOnClickListener(listener);
        window.showAsDropDown(view);
        popup = window;
        return true;
    }

    /** The order of the app list: A to Z, most used, newest. */
    public void showSortMenu() {
        View content = getLayoutInflater().inflate(R.layout.popup_sort, null);
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        PopupSortClickListener listener = new PopupSortClickListener(this, window);
        content.findViewById(R.id.pop_item1).setOnClickListener(listener);
        content.findViewById(R.id.pop_item2).setOnClickListener(listener);
        content.findViewById(R.id.pop_item3).setOnClickListener(listener);
        window.showAtLocation(workspace, android.view.Gravity.CENTER, 0, 0);
        popup = window;
    }

    /** Back from search mode to the app list in its style. */
    void leaveSearchMode() {
        // The text is cleared first, so the filter returns to the full list before the style is
        // set again.
        searchEdit.setText("");
        searchEdit.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        leftLayout.setVisibility(View.VISIBLE);
        appAdapter.setSearching(false);
        setAppGridStyle(appPrefs.getAppListStyle());
        appGrid.setFilterText("");
    }

    /** Style of the app list: 0 a list with letters, 1 a list with large icons, 2 and 3 grids. */
    public void setAppGridStyle(int style) {
        appAdapter.setSortMode(style);
        // Styles 2 and 3 use four columns and styles 0 and 1 a single column; e.g. style 3 gives a
        // 4-column grid.
        appGrid.setNumColumns(style >= 2 ? 4 : 1);
        appGrid.setSelectorMode(style, settings.getThemeColor());
        // The style decides the header rows, which the filter puts in.
        appGrid.setFilterText(searchEdit.getText().toString());
    }

    /** The menu's "style": the next app list style. */
    public void cycleAppGridStyle() {
        // Wraps around after the last style: 3 becomes 0.
        int style = (appPrefs.getAppListStyle() + 1) % 4;
        appPrefs.setAppListStyle(style);
        setAppGridStyle(style);
    }

    /** The menu's "refresh": loads the installed apps again. */
    public void reloadAppList() {
        model.markAllAppsStale();
        model.startLoader(this, false);
    }

    /** Searches the web for the typed text with the chosen engine and keeps it in the history. */
    public void doSearch() {
        String text = searchEdit.getText().toString().trim();
        // Blank or whitespace-only text does nothing, and nothing is saved to the history.
        if (text.length() == 0)
            return;
        SearchHistory.saveSearch(text);
        // The engine's base URL followed by the text encoded with Uri.encode, e.g. "a b" becomes
        // "a%20b".
        String url = SearchEngines.getSearchUrl(settings.getSearchEngine(), AnallApp.getInstance().getChannelId())
                + Uri.encode(text);
        startActivitySafely(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), false);
    }

    /** Puts the app on the start screen as a 1x1 tile. */
    public void pinToScreen(AppInfo app) {
        ItemCell cell = CellFactory.getInstance().createCell(229376);
        AppCell appCell = (AppCell) cell;
        appCell.intent = app.intent;
        // The CharSequence title is turned into a String; a null title stays null.
        appCell.title = app.title == null ? null : app.title.toString();
        appCell.icon = app.icon;
        appCell.backColor = -1;
        appCell.textColor = 0xffffffff;
        appCell.gravity = 0x300;
        appCell.setSpan(1, 1);
        addCell(appCell);
    }

    // ---- tiles added from outside ----

    /** A DIY widget saved in the editor becomes a tile: label is its name, widgetName its file in AnallApp.widgetDir. */
    public void addDiyWidget(String label, String widgetName, WidgetFileManager.WidgetData data) {
        addCell(CellFactory.getInstance().createWidgetCell(this, label, widgetName, data,
                settings.getCellCount()));
    }

    /**
     * Hourly: a silent update check, and the day's statistics call once a day (the time is kept
     * when the server answers).
     */
    public void checkOnlineUpdates() {
        new UpdateManager(this, false, false).startCheck();
        long now = System.currentTimeMillis();
        // Compared in milliseconds: 24 * 3600 * 1000L = 86400000, and the L keeps the product in
        // long arithmetic.
        if (now - settings.getLastStatisticsTime() > 24 * 3600 * 1000L)
            new InitTask(this, new DownloadResultCallback(this, now)).executeOnce();
    }

    // ---- counters ----

    public void updateFirstFunctionNum(int num) {
        for (SimpleCellView cell : firstFunctionCells)
            cell.setFunNum(num);
    }

    public void updateSecondFunctionNum(int num) {
        for (SimpleCellView cell : secondFunctionCells)
            cell.setFunNum(num);
    }

    // ---- receivers and prefs ----

    private void registerReceivers() {
        widgetReceiver = new AddWidgetReceiver(this);
        // A custom broadcast action; like the others, this receiver is unregistered in onDestroy.
        registerReceiver(widgetReceiver, new IntentFilter("action.add.to.launcher"));

        mediaReceiver = new MediaStateReceiver(this);
        IntentFilter media = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        media.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        media.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        media.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        media.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file: URI, so this filter needs that scheme to match them.
        media.addDataScheme("file");
        registerReceiver(mediaReceiver, media);
        // The unlock action has no data, so it needs a filter without a scheme.
        registerReceiver(mediaReceiver, new IntentFilter("com.talnotor.action.screen.unlock"));

        airplaneReceiver = new AirplaneModeReceiver();
        registerReceiver(airplaneReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));

        prefListener = new PreferenceChangeListener(this);
        // One listener watches both preference files, so keys from either reach
        // onPreferenceChanged.
        settings.getSharedPreferences().registerOnSharedPreferenceChangeListener(prefListener);
        appPrefs.getSharedPreferences().registerOnSharedPreferenceChangeListener(prefListener);
    }

    /** Applies a changed setting to the start screen or the app list. */
    public void onPreferenceChanged(String key, SharedPreferences sp) {
        // While a theme is applied, every change is ignored, and onResume clears the flag and
        // reloads instead; a null key is ignored too.
        if (suppressPrefChanges || key == null)
            return;
        if (key.equals("sort_type")) {
            showApps();
        } else if (key.equals("cell_count") || key.equals("cell_gap")) {
            // Changes to the grid size and gap are posted rather than applied inside the
            // preference callback.
            handler.post(new LauncherRefreshTask2(this));
        } else if (key.equals("theme_color")) {
            // The theme colour reaches every tile and the app list background at once, without a
            // reload.
            for (CellView cell : screenLayout.getCells())
                cell.setBackgroundColor(settings.getThemeColor());
            appAdapter.setBackgroundColor(settings.getThemeColor());
        } else if (key.equals("app_list_style")) {
            setAppGridStyle(appPrefs.getAppListStyle());
        } else if (key.equals("app_header_shown")) {
            appAdapter.setHeaderVisible(appPrefs.isAppHeaderShown());
            appAdapter.notifyDataSetChanged();
        } else if (key.equals("app_text_color")) {
            // The background mode page turns white labels black on a white background and back.
            appAdapter.setTextColorMode(appPrefs.getAppTextColor());
        } else if (key.equals("status_bar_theme") || key.equals("lock_theme")) {
            handler.post(new StatusBarToggleTask(this));
        } else if (key.equals("cell_alpha") || key.equals("cell_fg_alpha") || key.equals("cell_text_alpha")
                || key.equals("cell_text")) {
            for (CellView cell : screenLayout.getCells())
                applyCellSettings(cell);
        } else if (key.equals("lock_launcher") && settings.isLockLauncher()) {
            dragController.exitEditMode();
        }
    }

    /** Storage gone or being scanned: the tiles that read from it stop; back again, they reload. */
    public void onSdStateChanged(boolean unmounted, boolean scanning) {
        // Tiles are live only while storage is mounted and not being scanned; scanning alone is
        // enough to stop them.
        boolean available = !unmounted && !scanning;
        for (CellView cell : screenLayout.getCells()) {
            if (cell instanceof DragStateListener) {
                DragStateListener live = (DragStateListener) cell;
                live.setDragEnabled(available);
                // A paused launcher keeps its tiles stopped even when storage comes back; onResume
                // restarts them through applyLockState.
                if (available && !paused)
                    live.updateIconScale();
                else
                    live.onDragEnded();
            }
        }
        // The model reloads only when storage is back.
        if (available)
            model.startLoader(this, false);
    }

    /** Airplane mode on or off reaches the phone tiles. */
    private class AirplaneModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The airplane state comes from the broadcast's boolean "state" extra, false when it
            // is missing, and is handled through the handler rather than inside onReceive.
            handler.post(new AirplaneModeRunnable(AnallLauncher.this, intent.getBooleanExtra("state", false)));
        }
    }

    /**
     * The settings beside the light and search switches (AddSpecialAct, AddDiyWidgetAct) start
     * EditCellAct with a "cellType" only. The editor gets the tile as from its edit button, so it
     * works on a copy; a confirmed edit (the copy parked in AnallApp) comes back the same way.
     */
    private class SpecialTileEdits implements Application.ActivityLifecycleCallbacks {
        /**
         * The tracked EditCellAct instance and the model cell it was opened for; only one editor
         * is tracked at a time, and a newer one replaces the older.
         */
        private Activity editor;
        private ItemCell cell;

        public void onActivityCreated(Activity activity, Bundle state) {
            Intent intent = activity.getIntent();
            // Only EditCellAct instances started with a "cellType" extra are handled.
            if (!(activity instanceof EditCellAct) || !intent.hasExtra("cellType"))
                return;
            editor = activity;
            // The model looks up the cell for that type; when none is found, nothing is written
            // into the intent and the destroy step does nothing.
            cell = model.findItemByCellType(intent.getIntExtra("cellType", 0));
            // The tile's fields are written into the editor's intent only if it does not carry
            // them yet, so an editor created again with the same intent keeps the values it
            // already has.
            if (cell != null && !intent.hasExtra("cell_cellType"))
                cell.saveToIntent(intent);
        }

        public void onActivityDestroyed(Activity activity) {
            if (activity != editor)
                return;
            editor = null;
            // Replays the editor's intent as a REQUEST_EDIT_CELL result, unless AnallApp's pending
            // data is the model cell itself; onActivityResult then applies it like an edit opened
            // from the tile.
            if (cell != null && AnallApp.getInstance().getPendingData() != cell) {
                // editingCell must be set first, because onActivityResult reads and clears it;
                // when no view is found, that method returns without changing anything.
                editingCell = findCellView(cell);
                onActivityResult(REQUEST_EDIT_CELL, RESULT_OK, activity.getIntent());
            }
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }
    }

    /**
     * Answer of the licence check. Refused, the launcher offers to buy it on the market or leaves.
     */
    class LicenseCallback {
        final AnallLauncher launcher = AnallLauncher.this;

        void allow(int reason) {
        }

        void dontAllow(int reason) {
            // No dialog is shown on a finishing activity, where showing one could fail.
            if (isFinishing())
                return;
            MessageDialog dialog = new MessageDialog(launcher);
            dialog.setTitle(getString(R.string.license_title))
                    .setMessage(getString(R.string.license_message))
                    .setPositiveButton(getString(R.string.license_buy), new MarketClickListener(this))
                    .setNegativeButton(getString(R.string.license_exit), new HomeClickListener(this));
            // Not cancelable, so Back cannot dismiss it and the user has to choose buy or exit.
            dialog.setCancelable(false);
            dialog.show();
            menuDialog = dialog;
        }
    }

    // ---- tiles ----

    private void addCellView(CellView view) {
        // Every tile gets the theme colour, the transparency settings and the launcher's listeners
        // before it joins the grid, whether it comes from binding or from addCell.
        view.setBackgroundColor(settings.getThemeColor());
        applyCellSettings(view);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        view.setOnTouchListener(this);
        screenLayout.addView(view);
        // Cell type 32 is the light tile (bit 0x20 in SPECIAL_TYPES), and AnallApp keeps a
        // reference to its view.
        if (view.getCellType() == 32)
            AnallApp.getInstance().setCellView((SimpleCellView) view);
        listFunctionCell(view);
    }

    /** Puts the tile into the list of its count (1 unread messages, 2 missed calls), or none. */
    private void listFunctionCell(CellView view) {
        // Removed from both lists first, so a tile whose counter type changed moves to the right
        // list and is never listed twice.
        firstFunctionCells.remove(view);
        secondFunctionCells.remove(view);
        if (view instanceof SimpleCellView) {
            int fun = view.getFunctionType();
            if (fun == 1)
                firstFunctionCells.add((SimpleCellView) view);
            else if (fun == 2)
                secondFunctionCells.add((SimpleCellView) view);
        }
    }

    /** The tile transparency (percent) and the text of small tiles, from the theme tab. */
    private void applyCellSettings(CellView view) {
        // Converts percent to 0..255, e.g. 50% gives 50 * 255 / 100 = 127 by integer division.
        view.setGlobalAlpha(settings.getCellAlpha() * 255 / 100);
        view.setGlobalFGAlpha(settings.getCellFgAlpha() * 255 / 100);
        view.setTextAlpha(settings.getCellTextAlpha() * 255 / 100);
        // Text is shown only when the cell text setting is 0.
        view.setTextDisplay(settings.getCellText() == 0);
    }

    /** Adds a new tile below the others, saves it and scrolls to it. */
    void addCell(ItemCell cell) {
        // A new tile goes to column 0 of the row screenLayout.getVerticalColum reports.
        cell.cellX = 0;
        cell.cellY = screenLayout.getVerticalColum();
        // The model saves the cell before any view exists, so a cell the factory makes no view for
        // is saved but not shown.
        model.addItem(cell);
        CellView view = CellFactory.getInstance().createView(this, cell);
        if (view == null)
            return;
        if (cell instanceof AppWidgetCell)
            view.bindWidget(appWidgetManager, appWidgetHost);
        addCellView(view);
        // Live tiles start at once, unless the screen is paused.
        if (view instanceof DragStateListener && !paused) {
            ((DragStateListener) view).setDragEnabled(true);
            ((DragStateListener) view).updateIconScale();
        }
        screenLayout.scrollToCell(view);
    }

    /** A contact (or other) shortcut from the tile screens becomes a single-contact tile. */
    public void addShortcut(String title, String uri, Bitmap icon) {
        addCell(CellFactory.getInstance().createDynCell(title, icon, uri));
    }

    public void addContactShortcut(String title, String uri, Bitmap icon) {
        addShortcut(title, uri, icon);
    }

    /** Special-tile bits (AnallApp.getLauncherPageCount) and their cell types. */
    static final int[][] SPECIAL_TYPES = { { 0x01, 7 }, { 0x02, 4 }, { 0x04, 5 }, { 0x08, 6 },
            { 0x10, 8 }, { 0x20, 32 }, { 0x40, 33 }, { 0x80, 128 }, { 0x100, 9 }, { 0x400, 17 } };

    /** Adds the special tiles a screen switched on and removes those it switched off. */
    void applySpecialFlags(int before, int after) {
        for (int[] special : SPECIAL_TYPES) {
            // For each bit: set now but not before adds a default tile of that type, and set
            // before but not now removes every tile of that type. E.g. before 0x03 and after 0x06
            // removes the lock tiles (0x01) and adds a gallery tile (0x04).
            boolean was = (before & special[0]) != 0;
            boolean is = (after & special[0]) != 0;
            if (is && !was) {
                ItemCell cell = CellFactory.getInstance().createDefaultCell(this, special[1]);
                // Types the factory gives no default cell for are skipped.
                if (cell != null)
                    addCell(cell);
            } else if (was && !is) {
                for (CellView view : screenLayout.getCellsByType(special[1]))
                    removeCell(view);
            }
        }
    }

    public CellView findCellByType(int type) {
        List<CellView> cells = screenLayout.getCellsByType(type);
        // The first tile of that type that getCellsByType returns, or null when there is none.
        return cells.isEmpty() ? null : cells.get(0);
    }

    private CellView findCellView(ItemCell cell) {
        for (CellView view : screenLayout.getCells()) {
            ItemCell info = view.getCellInfo();
            // Matches the same object, or the same saved row id when the cell has one (id >= 0);
            // this is how an edited copy finds its tile.
            if (info == cell || (cell.id >= 0 && info.id == cell.id))
                return view;
        }
        return null;
    }

    /** Applies an edited cell to its tile, lays the grid out again and saves the tile. */
    public void updateCell(ItemCell cell, int flag) {
        CellView view = findCellView(cell);
        if (view == null)
            return;
        // The old span is read before updateCell overwrites it, so the grid can move the tile from
        // its old footprint to the new one.
        int oldSpanX = view.getCellInfo().spanX;
        int oldSpanY = view.getCellInfo().spanY;
        view.updateCell(cell);
        screenLayout.updateCellSize(view.getLayoutParams());
        screenLayout.relayoutCell(view, 0, 0, oldSpanX, oldSpanY);
        // Saves the view's cell after the update, which is the cell the grid holds.
        model.updateItem(view.getCellInfo());
        // The editor may have given the tile a count (unread messages, missed calls) or taken it.
        listFunctionCell(view);
        handler.post(new DataRefreshTask(this));
    }

    /** Removes a tile from the grid and the database. */
    public void removeCell(CellView view) {
        if (view == null)
            return;
        // Live animation stops and the status bar notice is cleared before the view leaves the
        // grid.
        if (view instanceof DragStateListener)
            ((DragStateListener) view).onDragEnded();
        if (view instanceof SimpleCellView) {
            ((SimpleCellView) view).clearStatusBarNotice();
            firstFunctionCells.remove(view);
            secondFunctionCells.remove(view);
        }
        screenLayout.removeView(view);
        int widgetId = view.getWidgetId();
        // -1 means no system widget; any other id is released from the host.
        if (widgetId != -1)
            appWidgetHost.deleteAppWidgetId(widgetId);
        // The database row is removed last, after the view is gone.
        model.removeItem(view.getCellInfo());
    }

    /** Opens the tile's editor; the result comes back in onActivityResult. */
    public void editCell(CellView view) {
        if (view == null)
            return;
        ItemCell cell = view.getCellInfo();
        Intent intent = new Intent();
        // Folder tiles open their own settings screen; all other tiles open EditCellAct.
        if (cell instanceof FolderCell)
            intent.setClass(this, FolderSettingsAct.class);
        else
            intent.setClass(this, EditCellAct.class);
        cell.saveToIntent(intent);
        // Starts at 0; the editor answers 1 to ask for deletion, which onActivityResult handles.
        intent.putExtra("cell_delete_or_not", 0);
        editingCell = view;
        try {
            startActivityForResult(intent, REQUEST_EDIT_CELL);
        } catch (ActivityNotFoundException e) {
            // Cleared again when no editor exists, so a later result cannot apply to this tile.
            editingCell = null;
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_CELL) {
            CellView view = editingCell;
            editingCell = null;
            // A cancelled editor, missing data or no remembered tile ends here, with editingCell
            // already cleared.
            if (resultCode != RESULT_OK || data == null || view == null)
                return;
            // The tile shows as edited, not under the edit mode's picture of it.
            dragController.exitEditMode();
            if (data.getIntExtra("cell_delete_or_not", 0) == 1) {
                removeCell(view);
            } else {
                // A null cell from the intent leaves the tile unchanged.
                ItemCell cell = ItemCell.fromIntent(data);
                if (cell != null) {
                    // The editor works on a copy; it keeps the tile's row id.
                    cell.id = view.getCellInfo().id;
                    updateCell(cell, 0);
                }
            }
        } else if (requestCode == REQUEST_PICK_APP && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra(Intent.EXTRA_SHORTCUT_INTENT)) {
                // A shortcut from its maker (REQUEST_PICK_SHORTCUT) or one the picker relayed.
                Intent shortcut = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                if (shortcut != null)
                    addShortcutTile(data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME), shortcut,
                            (Bitmap) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
            } else {
                pinComponent((ComponentName) data.getParcelableExtra("extral_info"));
            }
        } else if (requestCode == REQUEST_PICK_SHORTCUT && resultCode == RESULT_OK && data != null) {
            // The shortcut maker's result intent is started again under REQUEST_PICK_APP, and that
            // branch turns its EXTRA_SHORTCUT_INTENT into a tile.
            startActivityForResult(data, REQUEST_PICK_APP);
        } else if (requestCode == REQUEST_PICK_WIDGET || requestCode == REQUEST_CONFIGURE_WIDGET) {
            // The id comes from the result; without data it is -1 and nothing is released.
            int id = data == null ? -1 : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (resultCode != RESULT_OK) {
                // On cancel, the allocated id is released so the host keeps no empty slot.
                if (id != -1)
                    appWidgetHost.deleteAppWidgetId(id);
                return;
            }
            android.appwidget.AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(id);
            // A widget with a configure activity gets one more round under
            // REQUEST_CONFIGURE_WIDGET; after that, or when it has no configure activity, it
            // becomes a tile.
            if (requestCode == REQUEST_PICK_WIDGET && info != null && info.configure != null) {
                Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                configure.setComponent(info.configure);
                configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
                startActivityForResult(configure, REQUEST_CONFIGURE_WIDGET);
            } else {
                addWidgetTile(id);
            }
        } else if (requestCode == REQUEST_HIDE_APPS) {
            // The picker changed which apps are hidden.
            showApps();
        } else if (requestCode == REQUEST_BATCH_ADD && resultCode == RESULT_OK && data != null) {
            String[] components = data.getStringArrayExtra("return-data");
            // E.g. "{com.example/com.example.Main}" loses its braces to become
            // "com.example/com.example.Main", which unflattenFromString parses; a string without a
            // slash gives null, which pinComponent skips.
            if (components != null)
                for (String component : components)
                    // AppChooseClickListener writes ComponentName.toShortString(): {pkg/cls}.
                    pinComponent(ComponentName.unflattenFromString(component.substring(1, component.length() - 1)));
        }
    }

    /** Pins the installed app of the component (menu "add app", batch add). */
    private void pinComponent(ComponentName component) {
        if (component == null)
            return;
        // Only apps the model knows are pinned; a component it cannot find is skipped without a
        // message.
        AppInfo app = model.getAllAppsModel().findApp(component.getPackageName(), component.getClassName());
        if (app != null)
            pinToScreen(app);
    }

    /** A 1x1 app tile for a shortcut's intent. */
    private void addShortcutTile(String title, Intent intent, Bitmap icon) {
        AppCell cell = (AppCell) CellFactory.getInstance().createCell(229376);
        cell.intent = intent;
        cell.title = title;
        cell.icon = icon;
        cell.backColor = -1;
        cell.textColor = 0xffffffff;
        cell.gravity = 0x300;
        cell.setSpan(1, 1);
        addCell(cell);
    }

    /**
     * Starts the intent as a new task. A missing activity or a refused permission gives a toast
     * and false.
     */
    public boolean startActivitySafely(Context context, Intent intent, boolean anim) {
        // A null intent gets the same not-found toast as a failed start.
        if (intent == null) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
        // NEW_TASK is added to the caller's own intent, so the flag stays on it after the call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            // The slide transition runs only when asked for, and only after a successful start.
            if (anim)
                overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        // Returns false, so the click and the long press still fire after the position is
        // recorded.
        return false;
    }

    public void onClick(View v) {
        if (v == initAppListIcon) {
            workspace.setCurrentItem(1, true);
            return;
        }
        // Taps on tiles do nothing in edit mode, and views other than the arrow and tiles are
        // ignored.
        if (!(v instanceof CellView) || dragController.isEditMode())
            return;
        CellView cellView = (CellView) v;
        // Click setting 1 plays a 120 ms flip from the touch point, alongside the tile's action.
        if (settings.getCellClickEnabled() == 1) {
            Animation press = new FlipAnimation(touchX, touchY, false);
            press.setDuration(120);
            cellView.startAnimation(press);
        }
        // Cell types as in SPECIAL_TYPES: 8 menu, 7 lock, 128 search, 32 light; any other tile
        // launches its intent.
        switch (cellView.getCellType()) {
            case 8:
                // The "menu" tile opens the app list page.
                workspace.setCurrentItem(1, true);
                break;
            case 7: {
                // The lock tile: the launcher's own lock screen when it is on, else the lock
                // screen app, else its download.
                Intent lock = new Intent().setComponent(
                        new ComponentName("com.lx.launcher.lock", "com.lx.launcher.lock.LockScreen"));
                if (settings.getLockTheme() == 1)
                    handler.post(new LockScreenLaunchTask(this));
                else if (getPackageManager().resolveActivity(lock, 0) != null)
                    startActivitySafely(this, lock, false);
                else
                    new LockScreenDownloadListener(this).onClick(cellView);
                break;
            }
            case 128:
                // The search tile opens the search screen (engines, links, history).
                startActivitySafely(this, new Intent(this, SearchAct.class), false);
                break;
            case 32: {
                // The flashlight tile: light mode 1 lights the screen, opening mode 1 opens the
                // flashlight screen; otherwise the tile switches the camera flash, which
                // LauncherHandler turns off after the tile's time.
                IndexedCell light = (IndexedCell) cellView.getCellInfo();
                // The light cell's rowIndex and screen hold its light and opening modes, and
                // colIndex goes to LightScreenAct as the lightLong_int extra.
                if (light.rowIndex == 1) {
                    startActivitySafely(this, new Intent(this, LightScreenAct.class)
                            .putExtra("lightLong_int", light.colIndex), false);
                } else if (light.screen == 1) {
                    startActivitySafely(this, new Intent(this, LightAct.class), false);
                } else {
                    // The controller is made on first use and reused afterwards; it needs the
                    // light_surface view from the layout.
                    if (lightBlinker == null)
                        lightBlinker = new FlashlightController(handler, (SurfaceView) findViewById(R.id.light_surface));
                    lightBlinker.setFlash(false);
                }
                break;
            }
            default:
                // The launch is delayed by 150 ms, which is after the 120 ms press animation.
                handler.postDelayed(new CellLaunchTask(this, cellView.getCellInfo().intent, cellView), 150);
                break;
        }
    }

    public boolean onLongClick(View v) {
        if (!(v instanceof CellView))
            return false;
        // A locked start screen (settings page 900) keeps its tiles where they are.
        if (settings.isLockLauncher())
            return true;
        // Both the locked case above and a started drag consume the long press by returning true.
        dragController.startDrag((CellView) v);
        // The guide's first step asks for this long press.
        if (GuideHelper.currentStep == 0)
            handler.post(new WidgetRefreshRunnable(this));
        return true;
    }

    /** Leaves edit mode (menu "save"). */
    public void cancelDrag() {
        dragController.exitEditMode();
    }

    public void hideDragOverlay() {
        // hideDragOverlay cancels only the current drag, while cancelDrag leaves edit mode
        // altogether.
        dragController.cancelDrag();
    }

    // ---- live tiles ----

    /** Starts the live tiles (folder shuffle, gallery, contacts, clocks). */
    public void startCellAnimations() {
        // Nothing starts on a paused or locked screen; otherwise each live tile is enabled and
        // rescaled.
        if (paused || lockState)
            return;
        for (CellView cell : screenLayout.getCells()) {
            if (cell instanceof DragStateListener) {
                DragStateListener live = (DragStateListener) cell;
                live.setDragEnabled(true);
                live.updateIconScale();
            }
        }
    }

    void stopCellAnimations() {
        // Called from bindWorkspaceLoaded, onPause and onDestroy; before setupViews, screenLayout
        // is null and there is nothing to stop.
        if (screenLayout == null)
            return;
        for (CellView cell : screenLayout.getCells()) {
            if (cell instanceof DragStateListener)
                ((DragStateListener) cell).onDragEnded();
        }
    }

    /** While the launcher is covered (lock screen), its live tiles stand still. */
    public void setLockState(boolean locked) {
        lockState = locked;
        applyLockState();
    }

    public void applyLockState() {
        // Either condition stops the tiles; they start again only when both are cleared.
        if (lockState || paused)
            stopCellAnimations();
        else
            startCellAnimations();
    }

    /** The two pages of the workspace. */
    private static class PagesAdapter extends PagerAdapter {
        private final View[] pages;

        PagesAdapter(View... pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Both pages exist from the start and are kept, so the pager only attaches and
            // detaches the same two views.
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, so the match is by identity.
            return view == object;
        }
    }
}

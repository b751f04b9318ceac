/*
 * Application singleton, created before any screen. onCreate stores the instance, sets up the
 * folder helpers under one app folder, and builds the AppsCache and the LauncherModel. It then
 * registers the model for package, storage, locale and configuration broadcasts, and starts the
 * login receiver, the update alarm and the lock service. Screens reach shared state through
 * getInstance: the model, the current launcher, and one-shot hand-overs (pending data and pending
 * flags) that are cleared when taken. getLauncherPageCount reduces the workspace tiles to a bit
 * set, which the launcher compares before and after a settings screen.
 */
package com.lx.launcher;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;

import com.app.common.BaseApplication;
import com.app.common.config.AppConfig;
import com.app.common.config.CacheDirs;
import com.lansavik.login.account.AccountStore;
import com.lansavik.login.util.AppMetaData;
import com.lx.launcher.db.LauncherModel;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.service.alarm.UpdateAlarm;
import com.lx.launcher.util.DownloadPaths;
import com.lx.launcher.util.LocaleHelper;
import com.talnotor.screenlock.LockScreenService;
import com.lx.launcher.view.SimpleCellView;
import com.solrano.widget.WidgetFiles;
import com.talnotor.app.model.AppsCache;

import java.io.File;
import java.util.ArrayList;

import z.hol.net.http.HttpClient;

/**
 * The application: sets up the folders and configuration, holds the launcher model (registered
 * for the package, storage, locale and configuration broadcasts), the running launcher and the
 * objects that screens hand over to each other.
 */
public class AnallApp extends BaseApplication {
    /** Folder of the app on the storage, under which downloads, themes and widgets live. */
    static final String APP_FOLDER = "launcher8";

    /**
     * Set at the start of onCreate, so getInstance returns null before the application has been
     * created.
     */
    private static AnallApp instance;

    /** Folder, ending with a separator, of the .widget files of the placed DIY tiles. */
    public static String widgetDir;

    /** The home screen while it exists; set and cleared by AnallLauncher. */
    public AnallLauncher launcher;

    private AppsCache appsCache;
    private LauncherModel launcherModel;
    private SimpleCellView cellView;
    private Object pendingData;
    private int[] pendingFlags;

    public static AnallApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate, so code run by the base class can already call
        // getInstance.
        instance = this;
        super.onCreate();
        AppConfig.init(this);
        DownloadPaths.init(this, APP_FOLDER);
        WidgetFiles.init(this, APP_FOLDER);
        CacheDirs.init(this, APP_FOLDER);
        // A folder inside the app's private files folder; mkdirs does nothing when it already
        // exists.
        widgetDir = getFilesDir() + File.separator + "widget" + File.separator;
        new File(widgetDir).mkdirs();

        // The model binds its callback queue to this (the main) thread's looper.
        appsCache = new AppsCache(this);
        launcherModel = new LauncherModel(this, appsCache);
        // Takes the model as an argument, so it must run after the model is built.
        LocaleHelper.applyLocaleIfChanged(this, launcherModel);

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: URI, so this filter needs that scheme; the second
        // filter has no scheme because its broadcasts carry no data.
        filter.addDataScheme("package");
        registerReceiver(launcherModel, filter);
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        // The same receiver is registered a second time, with this second filter.
        registerReceiver(launcherModel, filter);

        new LoginReceiver(this, this).register();
        new UpdateAlarm(this).schedule();
        // Shows the lock screen on screen off while the lock is on.
        startService(new Intent(this, LockScreenService.class));
    }

    public LauncherModel getLauncherModel() {
        return launcherModel;
    }

    public AppsCache getCacheManager() {
        return appsCache;
    }

    /** The display in pixels. */
    public Size getScreenSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return new Size(dm.widthPixels, dm.heightPixels);
    }

    /** Distribution channel: 1 searches with Baidu, others with Google (meta-data channel_id). */
    public int getChannelId() {
        return AppMetaData.getMetaDataInt(this, "channel_id", 0);
    }

    /** Where the app was got: 1 offers only the Baidu search (meta-data from_id). */
    public int getFromId() {
        return AppMetaData.getMetaDataInt(this, "from_id", 0);
    }

    /** A picture of the home screen as it is now, the preview of a saved theme; null without one. */
    public Bitmap getLauncherIconBitmap() {
        if (launcher == null) {
            return null;
        }
        View root = launcher.getWindow().getDecorView();
        // A decor view that has not been laid out yet has a size of 0, which createBitmap rejects,
        // so null is returned instead.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return null;
        }
        try {
            // A full-screen ARGB_8888 bitmap uses 4 bytes per pixel, e.g. 1080x1920 is about 8 MB,
            // which is why OutOfMemoryError is caught.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The flashlight tile's view, which the launcher registers when it makes that tile. */
    public SimpleCellView getCellView() {
        return cellView;
    }

    public void setCellView(SimpleCellView view) {
        cellView = view;
    }

    /** Hands an object too big for an Intent (a tile with bitmaps, a theme, a picture) to the next screen. */
    public void setPendingData(Object data) {
        pendingData = data;
    }

    public Object getPendingData() {
        return pendingData;
    }

    /**
     * One-shot: returns the object and clears it, so a second call gets null, while getPendingData
     * only looks without clearing.
     */
    public Object takePendingData() {
        Object data = pendingData;
        pendingData = null;
        return data;
    }

    /**
     * The special tiles before and after a screen changed them (bits as getLauncherPageCount);
     * the launcher takes them on resume.
     */
    public void setPendingFlags(int before, int after) {
        // Replaces any pair that has not been taken yet, so only the last change before the
        // launcher resumes counts.
        pendingFlags = new int[] { before, after };
    }

    public int[] takePendingFlags() {
        int[] flags = pendingFlags;
        pendingFlags = null;
        return flags;
    }

    /**
     * The special tiles on the home screen as bits: 0x01 lock, 0x02 time, 0x04 gallery, 0x08
     * contact, 0x10 menu, 0x20 light, 0x40 top apps, 0x80 search, 0x100 theme, 0x400 clock.
     */
    public int getLauncherPageCount() {
        int flags = 0;
        ArrayList<ItemCell> cells = launcherModel.copyWorkspaceItems();
        for (ItemCell cell : cells) {
            // Only the low 12 bits of cellType select the tile kind, and kinds not listed add
            // nothing; several tiles of one kind set the same bit only once.
            switch (cell.cellType & 0xfff) {
                case 7: flags |= 0x01; break;
                case 4: flags |= 0x02; break;
                case 5: flags |= 0x04; break;
                case 6: flags |= 0x08; break;
                case 8: flags |= 0x10; break;
                case 32: flags |= 0x20; break;
                case 33: flags |= 0x40; break;
                case 128: flags |= 0x80; break;
                case 9: flags |= 0x100; break;
                case 17: flags |= 0x400; break;
            }
        }
        return flags;
    }

    /** Gives the signed-in account's token to the HTTP clients. */
    public void saveToken() {
        // Copies the token stored at the time of the call; a later login needs another call.
        HttpClient.setDefaultHeader("Token", AccountStore.getInstance(this).getToken());
    }
}

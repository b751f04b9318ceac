/*
 * Base activity for the launcher's screens. onCreate applies the saved locale, loads LauncherPrefs
 * into settings, and measures the status bar height that applyWindowFlags later uses as top
 * padding. The static startedCount, raised in onStart and lowered in onStop, drives two
 * broadcasts: the launcher-active one when it reaches 1, and the activity-changed one when it
 * falls to 0 or below. The static finishOnResume and requestedOrientation apply to every subclass
 * instance on resume.
 */
package com.lx.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.talnotor.statusbar.BarService;
import com.stats.agent.StatsAgent;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.util.LocaleHelper;
import com.lx.launcher8pro2.R;

public class NoSearchAct extends Activity {

    /**
     * When true, onStart leaves the window flags alone, so a subclass can manage its own
     * fullscreen state.
     */
    public boolean fullscreenMode;
    public static boolean finishOnResume = false;
    public static int requestedOrientation;

    public LauncherPrefs settings;
    
    private int statusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LocaleHelper.setLocale(this, -1);
        
        super.onCreate(savedInstanceState);
        settings = new LauncherPrefs(this);
        // Subclasses that return a result must set it themselves; otherwise the caller receives
        // RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        setTheme(R.style.MyTheme_Black);

        int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 40 px when the platform has no status_bar_height dimension, in which case
        // getIdentifier returns 0.
        if (id == 0) {
            statusBarHeight = 40;
        } else {
            statusBarHeight = Resources.getSystem().getDimensionPixelSize(id);
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Prevent standard search hotkey
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // startedCount is static and shared by every subclass instance. It goes up in onStart and
        // down in onStop; the first screen started tells that the launcher's screens are active.
        startedCount++;
        if (startedCount == 1) {
            broadcastLauncherActive();
        }

        if (!fullscreenMode) {
            applyWindowFlags(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsAgent.onResume(this);
        if (finishOnResume) {
            finish();
        }
        setRequestedOrientation(requestedOrientation);
        
        if (AnallApp.getInstance().launcher != null) {
            AnallApp.getInstance().launcher.applyLockState();
        }
    }

    protected void onStop() {
        super.onStop();
        startedCount--;
        // Testing <= 0 instead of == 0 still sends the broadcast if the count has gone below zero.
        if (startedCount <= 0) {
            sendBroadcast(new Intent("com.talnotor.launcher.activity.changed"));
        }
    }

    public static int startedCount;

    private void broadcastLauncherActive() {
        updateStatusBarService();
        sendBroadcast(new Intent("com.talnotor.activity.launcher"));
    }

    // The status bar service runs only for the themes 1 and 3.
    private void updateStatusBarService() {
        switch (settings.getStatusBarTheme()) {
            case 0:
            case 2:
            case 4:
                stopService(new Intent(this, BarService.class));
                break;
            case 1:
            case 3:
                startService(new Intent(this, BarService.class));
                break;
        }
    }

    protected void setWindowBackground(int color) {
        getWindow().getDecorView().setBackgroundColor(color);
    }

    /**
     * Resets the padding first, so a theme-1 top padding does not stay after switching themes.
     * Theme 0 shows the status bar. Theme 1 pads the content by statusBarHeight and then, like
     * every value other than 0 and 2, goes fullscreen. Theme 2 goes fullscreen unless force is
     * true, in which case setFlags clears FLAG_FULLSCREEN.
     */
    public void applyWindowFlags(boolean force) {
        int theme = settings.getStatusBarTheme();

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // A themeMode of 0 gives a white window background; any other value gives black.
        setWindowBackground(settings.getThemeMode() == 0 ? 0xFFFFFFFF : 0xFF000000);

        Window window = getWindow();
        switch (theme) {
            case 0:
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case 1:
                window.getDecorView().setPadding(0, statusBarHeight, 0, 0);
                // falls through: fullscreen as well
            default:
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case 2:
                window.setFlags(force ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }
}

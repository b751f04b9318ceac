/*
 * Starts BarService for status bar theme 1 or 3, or when lock theme and lock status bar are both
 * 1, and stops it otherwise; it then always calls setLockState(false). So theme 2 with both lock
 * settings at 1 still starts the service.
 */
package com.lx.launcher;

import android.content.Intent;

import com.talnotor.statusbar.BarService;

class StatusBarToggleTask implements Runnable {
    final AnallLauncher launcher;


    StatusBarToggleTask(AnallLauncher launcher) {
        this.launcher = launcher;
    }


    public void run() {
        int statusBarTheme = launcher.settings.getStatusBarTheme();
        boolean serviceEnable = launcher.settings.getLockTheme() == 1 && launcher.settings.getLockStatusBar() == 1;
        Intent intent = new Intent(launcher, BarService.class);
        if ((statusBarTheme == 1) || (statusBarTheme == 3) || (serviceEnable)) {
            launcher.startService(intent);
        }
        else {
            launcher.stopService(intent);
        }

        launcher.setLockState(false);
    }

}

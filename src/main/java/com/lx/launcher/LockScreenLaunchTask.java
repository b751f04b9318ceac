/*
 * Starts the lock screen activity from the launcher. NEW_TASK lets it start in its own task, and
 * REORDER_TO_FRONT brings an already running instance forward instead of stacking a new one.
 */
package com.lx.launcher;

import android.content.Intent;

import com.talnotor.screenlock.WPLockAct;

class LockScreenLaunchTask implements Runnable {
    final AnallLauncher launcher;


    LockScreenLaunchTask(AnallLauncher launcher) {
        this.launcher = launcher;
    }


    public void run() {
        Intent intent = new Intent(launcher, WPLockAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        launcher.startActivity(intent);
    }

}

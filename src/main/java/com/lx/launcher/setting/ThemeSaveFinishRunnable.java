/*
 * Finishes a theme save on the UI thread: dismisses the progress dialog if the activity is still
 * live and, for a positive result, sets NoSearchAct to finish on resume, optionally relaunches
 * AnallLauncher, and finishes.
 */
package com.lx.launcher.setting;

import android.content.Intent;

import com.lx.launcher.AnallLauncher;
import com.lx.launcher.NoSearchAct;

class ThemeSaveFinishRunnable implements Runnable {

    final ThemeSaveProgressListener owner;
    final int progress;

    ThemeSaveFinishRunnable(ThemeSaveProgressListener owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (owner.activity != null && !owner.activity.isFinishing()) {
            owner.dialog.dismiss();
        }
        // A result of 0 or below keeps the screen open.
        if (progress > 0) {
            NoSearchAct.finishOnResume = true;
            if (owner.activity.returnToLauncher) {
                // The launching intent is retargeted at AnallLauncher, so its extras go along.
                Intent intent = owner.activity.getIntent();
                intent.setClass(owner.activity, AnallLauncher.class);
                owner.activity.startActivity(intent);
            }
            owner.activity.finish();
        }
    }
}

/*
 * Launches a cell's intent through the launcher's startActivitySafely, and when that call reports
 * failure it opens the editor for the same cell so its target can be changed.
 */
package com.lx.launcher;

import android.content.Intent;

import com.lx.launcher.view.CellView;

class CellLaunchTask implements Runnable {
    final AnallLauncher launcher;

    final Intent intent;

    final CellView cellView;


    CellLaunchTask(AnallLauncher launcher, Intent intent, CellView cellView) {
        this.launcher = launcher;
        this.intent = intent;
        this.cellView = cellView;
    }


    public void run() {
        if (!launcher.startActivitySafely(launcher, intent, false))
            launcher.editCell(cellView);
    }

}

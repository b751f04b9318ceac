/*
 * Sends the same activity-changed broadcast that NoSearchAct.onStop sends when the last started
 * screen stops, but with no condition.
 */
package com.lx.launcher;

import android.content.Intent;

class ChangedBroadcastTask implements Runnable {
    final AnallLauncher launcher;


    ChangedBroadcastTask(AnallLauncher launcher) {
        this.launcher = launcher;
    }


    public void run() {
        launcher.sendBroadcast(new Intent("com.talnotor.launcher.activity.changed"));
    }

}

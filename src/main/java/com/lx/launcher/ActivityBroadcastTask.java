/*
 * Sends the launcher-active broadcast, but only while at least one NoSearchAct-based screen is
 * started, as counted by NoSearchAct.startedCount.
 */
package com.lx.launcher;

import android.content.Intent;

class ActivityBroadcastTask implements Runnable {
    final AnallLauncher launcher;


    ActivityBroadcastTask(AnallLauncher launcher) {
        this.launcher = launcher;
    }


    public void run() {
        if (NoSearchAct.startedCount > 0)
            launcher.sendBroadcast(new Intent("com.talnotor.activity.launcher"));
    }

}

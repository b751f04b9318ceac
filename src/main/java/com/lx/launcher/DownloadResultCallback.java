/*
 * Stores the time given at construction as the last statistics time, but only when the init
 * response exists and its header reports success; a null or failed response leaves the stored time
 * as it was.
 */
package com.lx.launcher;

import com.lx.launcher.task.InitResponse;
import com.lx.launcher.task.InitTask;

class DownloadResultCallback implements InitTask.ResultListener {
    final AnallLauncher launcher;
    final long time;


    DownloadResultCallback(AnallLauncher launcher, long time) {
        this.launcher = launcher;
        this.time = time;
    }


    public void onInitResult(InitResponse init) {
        if ((init != null) && (init.header.success))
            launcher.settings.setLastStatisticsTime(time);
    }

}

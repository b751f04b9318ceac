/*
 * Animates a loading indicator in the title bar. Each message 111 redraws the loading button and
 * schedules the next 111 two seconds later through the activity's handler, which keeps the loop
 * going.
 */
package com.lx.launcher.setting;

import android.os.Handler;
import android.os.Message;

import com.lx.launcher.util.CacheHelper;

final class ViewPageRefreshHandler extends Handler {
    final ViewPageAct activity;
    
    ViewPageRefreshHandler(ViewPageAct activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 111) {
            CacheHelper.showLoadingButton(activity, activity.titleRightLayout, activity.textColor);
            activity.handler.sendEmptyMessageDelayed(111, 2000);
        }
    }
}

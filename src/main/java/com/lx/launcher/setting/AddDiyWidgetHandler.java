/*
 * Shows a short refresh result toast on the handler's thread. What 1, which
 * AddDiyWidgetContactsThread sends on success, gives the success text, and every other value gives
 * the failure text.
 */
package com.lx.launcher.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lx.launcher8pro2.R;

final class AddDiyWidgetHandler extends Handler {
    final AddDiyWidgetAct activity;
    
    AddDiyWidgetHandler(AddDiyWidgetAct activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(activity, activity.getString(R.string.refresh_succeed), Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(activity, activity.getString(R.string.refresh_failed), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Receives the outcome posted by RefreshThread and shows a success or failure toast on the looper
 * this handler was created on.
 */
package com.lx.launcher.setting.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lx.launcher8pro2.R;

class RefreshResultHandler extends Handler {
    final RefreshContactsClickListener owner;

    RefreshResultHandler(RefreshContactsClickListener refreshContactsClickListener) {
        this.owner = refreshContactsClickListener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 counts as success; every other value, including the 0 sent on failure or
        // exception, shows the failed toast.
        if (msg.what == 1) {
            Toast.makeText(this.owner.owner.context, this.owner.owner.activity.getString(R.string.refresh_succeed), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner.owner.context, this.owner.owner.activity.getString(R.string.refresh_failed), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Receives ContactRefreshThread's result and shows a toast on the handler's thread. What 1 gives
 * the refresh success text, and any other value gives the failure text. It reaches the activity
 * through the owning click listener.
 */
package com.lx.launcher.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lx.launcher8pro2.R;

final class ContactRefreshHandler extends Handler {
    final AddSpecialItemClickListener owner;
    
    ContactRefreshHandler(AddSpecialItemClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.refresh_succeed), 300).show();
        }
        else {
            Toast.makeText(owner.activity, owner.activity.getString(R.string.refresh_failed), 300).show();
        }
    }
}

/*
 * Starts a contact-photo refresh: shows a toast, then runs RefreshThread off the UI thread, which
 * reports back through a RefreshResultHandler.
 */
package com.lx.launcher.setting.view;

import android.view.View;
import android.widget.Toast;

import com.lx.launcher8pro2.R;

class RefreshContactsClickListener implements View.OnClickListener {
    final TileEditPage owner;

    RefreshContactsClickListener(TileEditPage tileEditPage) {
        this.owner = tileEditPage;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(this.owner.context, this.owner.activity.getString(R.string.refreshing), Toast.LENGTH_SHORT).show();
        // The handler is created on the clicking thread, the UI thread, so its result toasts run
        // there.
        new RefreshThread(this, new RefreshResultHandler(this)).start();
    }
}

/*
 * Starts a download of the detail screen's app, then locks the clicked button under a downloading
 * label; a click does nothing while no app is set.
 */
package com.app.ads;

import android.view.View;
import android.widget.TextView;

class DownloadClickListener implements View.OnClickListener {
    final AdsAct act;
    DownloadClickListener(AdsAct act) {
        this.act = act;
    }
    @Override
    public void onClick(View v) {
        if (act.appInfo != null) {
            new DetailDownloadAction(this, act.context).onClick(v);
            ((TextView) v).setText("下载中..");
            v.setEnabled(false);
        }
    }
}

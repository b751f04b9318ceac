/*
 * Gives the base download handler the app shown on the detail screen, reading it from the activity
 * each time it is asked.
 */
package com.app.ads;

import android.content.Context;

import com.app.ads.bean.AdDownloadClickHandler;
import com.app.ads.bean.AdInfo;

class DetailDownloadAction extends AdDownloadClickHandler {
    final DownloadClickListener listener;
    DetailDownloadAction(DownloadClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }
    @Override
    public AdInfo getAdInfo() {
        return listener.act.appInfo;
    }
}

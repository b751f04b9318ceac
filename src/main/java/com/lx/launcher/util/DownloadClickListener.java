/*
 * Click handler that starts the DownloadAct screen from its stored context; CacheHelper attaches
 * it to the loading label.
 */
package com.lx.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lx.launcher.download.DownloadAct;

final class DownloadClickListener implements View.OnClickListener {
    final Context context;

    DownloadClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, DownloadAct.class);
        context.startActivity(intent);
    }
}

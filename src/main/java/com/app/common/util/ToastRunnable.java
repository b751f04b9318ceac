/*
 * Runnable that, when run, shows a short toast through ToastUtils' shared toast; postToast posts
 * it to the main thread.
 */
package com.app.common.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Context context;
    final String text;

    ToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtils.showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }
}

/*
 * Shows toasts through one shared Toast, so a new message replaces the one on screen; postToast
 * routes the call through the main looper.
 */
package com.app.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static Toast toast;

    public static void postToast(Context context, String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ToastRunnable(context, message));
    }

    public static void showToast(Context context, String message) {
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int id) {
        showToastWithDuration(context, context.getString(id), Toast.LENGTH_SHORT);
    }

    static void showToastWithDuration(Context context, String message, int duration) {
        // The toast is built with the context of the first call; later calls only change text and
        // duration, and their context is not used.
        if (toast == null) {
            toast = Toast.makeText(context, message, duration);
        } else {
            toast.setText(message);
            toast.setDuration(duration);
        }
        toast.show();
    }

}

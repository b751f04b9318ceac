package com.lx.launcher.view.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A ProgressDialog that is shown only while its context is a running Activity, so callers that
 * may hold a Service context (UpdateManager under UpdateService) can call it all the same.
 */
public class ProgressDialogWrapper {

    private final Context context;
    private final ProgressDialog dialog;

    public ProgressDialogWrapper(Context context, DialogInterface.OnCancelListener cancelListener) {
        this.context = context;
        dialog = new ProgressDialog(context);
        dialog.setOnCancelListener(cancelListener);
    }

    public ProgressDialogWrapper(Context context, int progressStyle, String title,
            boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, cancelListener);
        dialog.setProgressStyle(progressStyle);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.setMax(100);
    }

    public void setProgressStyle(int style) {
        dialog.setProgressStyle(style);
    }

    public void setMessage(CharSequence message) {
        dialog.setMessage(message);
    }

    public void setProgress(int progress) {
        dialog.setProgress(progress);
    }

    public void showDialog() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

package com.lx.launcher.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * An AlertDialog that is shown only while its context is a running Activity (see
 * ProgressDialogWrapper).
 */
public class AlertDialogWrapper {

    private final Context context;
    private final AlertDialog dialog;

    AlertDialogWrapper(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public void show() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public static class AlertDialogWrapperBuilder {

        private final Context context;
        private final AlertDialog.Builder builder;

        public AlertDialogWrapperBuilder(Context context) {
            this.context = context;
            builder = new AlertDialog.Builder(context);
        }

        public AlertDialogWrapperBuilder setTitle(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        public AlertDialogWrapperBuilder setMessage(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        public AlertDialogWrapperBuilder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public AlertDialogWrapperBuilder setPositiveButton(int textId,
                DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public AlertDialogWrapperBuilder setNegativeButton(int textId,
                DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /**
         * Builds the dialog and shows it.
         */
        public AlertDialogWrapper show() {
            AlertDialogWrapper wrapper = new AlertDialogWrapper(context, builder.create());
            wrapper.show();
            return wrapper;
        }
    }
}

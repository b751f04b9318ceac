/*
 * Runs the base run-once task and, when showDialog is set, shows a spinner dialog in onPreExecute.
 * It hides that dialog in onTaskDone, after the base class has released its running key and
 * notified the listener. The dialog is built lazily on the base class's context and kept in a
 * field, so repeated shows reuse one instance.
 */
package com.app.common.task;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogTask extends SingleExecuteTask {
    protected ProgressDialog progressDialog;
    String dialogMessage = "正在打开...";
    protected boolean showDialog;
    private Activity activity;

    @Override
    protected void onPostExecute(Object result) {
        this.onTaskDone((String) result);
    }

    public ProgressDialogTask(Activity activity) {
        super(activity);
        this.activity = activity;
        this.showDialog = false;
    }

    public ProgressDialogTask(Activity activity, boolean showDialog) {
        super(activity);
        this.activity = activity;
        this.showDialog = showDialog;
    }

    public ProgressDialogTask setDialogOptions(boolean showDialog, String dialogMessage) {
        this.showDialog = showDialog;
        if (dialogMessage != null)
            this.dialogMessage = dialogMessage;
        return this;
    }

    public void showProgress() {
        // The message and button are set only when the dialog is first built, so a later
        // setDialogOptions does not change a dialog that already exists.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setButton("取消", new DialogCancelListener(this));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(dialogMessage);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // While the activity is finishing, the dialog is not dismissed and the field keeps its
        // reference.
        if (progressDialog != null && !activity.isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showDialog)
            showProgress();
    }

    @Override
    protected void onTaskDone(String data) {
        super.onTaskDone(data);
        hideProgress();
    }
}

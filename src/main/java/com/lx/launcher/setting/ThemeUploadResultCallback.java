/*
 * Handles the server reply to a theme upload. The progress dialog is dismissed whenever the
 * activity is still live, whatever the result; a non-failed reply with header code 1 shows a
 * success toast and closes the share screen, and any other code shows the server's result text as
 * a toast. A null or failed reply only dismisses the dialog.
 */
package com.lx.launcher.setting;

import android.app.ProgressDialog;
import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.app.common.util.ToastUtils;
import com.lx.launcher.online.ResultRequest;
import com.lx.launcher8pro2.R;

class ThemeUploadResultCallback implements SingleExecuteTask.TaskListener {

    final ThemeUploadCallback owner;
    final ProgressDialog dialog;

    ThemeUploadResultCallback(ThemeUploadCallback owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onStart(int rId, boolean dataLoaded) {
    }

    @Override
    public void onFinish(int rId, boolean success, Message msg) {
        ResultRequest result = (ResultRequest) msg.obj;

        if (owner.activity != null && !owner.activity.isFinishing()) {
            dialog.dismiss();
        }

        if (result != null && !result.isFailed()) {
            if (result.header.code == 1) {
                ToastUtils.postToast(owner.activity,
                        owner.activity.getString(R.string.theme_share_success));
                // 主题分享成功关闭界面
                owner.activity.finish();
            } else {
                switch (result.header.code) {
                    default:
                        ToastUtils.postToast(owner.activity, result.result);
                        break;
                }
            }
        }
    }
}

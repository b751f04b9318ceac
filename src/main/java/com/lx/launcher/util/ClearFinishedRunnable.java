/*
 * Holds the settings screen and its progress dialog. run accepts a dialog that is null or already
 * closed.
 */
package com.lx.launcher.util;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Process;

import com.app.common.util.ToastUtils;
import com.lx.launcher.setting.SettingAct;
import com.lx.launcher8pro2.R;

/**
 * Runs on the UI thread once the data is cleared: closes the progress dialog, says so, sends the
 * user home and ends the process, so that the next start reads the emptied stores instead of the
 * values still held in memory.
 */
class ClearFinishedRunnable implements Runnable {

    final SettingAct settingAct;
    final ProgressDialog dialog;

    ClearFinishedRunnable(SettingAct settingAct, ProgressDialog dialog) {
        this.settingAct = settingAct;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showToast(settingAct, settingAct.getString(R.string.clear_success));
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Home is started and the screen finished before killProcess, since that call ends this
        // process at once and nothing after it would run.
        settingAct.startActivity(home);
        settingAct.finish();
        Process.killProcess(Process.myPid());
    }
}

/*
 * Runnable that flips the soft keyboard between shown and hidden through the activity's
 * InputMethodManager, so the toggle can be posted to run later.
 */
package com.lansavik.login.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 切换软键盘的显示
 */
class ToggleKeyboardTask implements Runnable {

    final BaseActivity activity;

    ToggleKeyboardTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A show flag of 0 with HIDE_NOT_ALWAYS means a keyboard the user opened explicitly is not
        // hidden by this toggle.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

/*
 * Base activity that gates setup behind a check: onCreate keeps a self reference, passes the saved
 * state to initExtras, then asks shouldInitialize. On true it runs the subclass's initViews and
 * fetches the input method service; on false it marks the content as not ready and calls
 * onInitFailed, which by default finishes the activity. Lifecycle callbacks record the started and
 * resumed state, onStop hides the soft keyboard for the focused view, and a KeyListener, when set,
 * sees key presses first.
 */
package com.lansavik.general.base.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class BaseActivity extends FragmentActivity {

    private InputMethodManager inputMethodManager;
    private boolean started = false;
    private boolean resumed = false;
    protected BaseActivity activity;
    private KeyListener keyListener;
    private Handler handler = null;
    private boolean contentReady = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass gets null, so it restores none of its own saved state, such as fragments;
        // only initExtras sees the real bundle.
        super.onCreate(null);
        this.activity = this;
        initExtras(savedInstanceState);
        if (!shouldInitialize()) {
            contentReady = false;
            onInitFailed();
        } else {
            initViews();
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * Runs before shouldInitialize with the real bundle, which is null on a first launch, so
     * subclasses can load the values the check reads.
     */
    protected void initExtras(Bundle savedInstanceState) {
        // no-op
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyListener != null && keyListener.onKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        View focusedControl = getCurrentFocus();
        if (focusedControl != null) {
            // With HIDE_NOT_ALWAYS, the keyboard stays up if the user opened it explicitly.
            inputMethodManager.hideSoftInputFromWindow(focusedControl
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Sets up the views; called from onCreate once the prerequisites have been checked
     */
    protected abstract void initViews();

    /**
     * Check that necessary initial values are present and within constraints
     *
     * @return true if Activity should continue initializing, false if not
     */
    protected boolean shouldInitialize() {
        return true;
    }

    /**
     * Called when initialization prerequisites have failed
     */
    protected void onInitFailed() {
        finish();
    }

    public interface KeyListener {
        /**
         * Return true to consume the key; false lets onKeyDown fall through to the default
         * handling.
         */
        boolean onKey(int keyCode, KeyEvent event);
    }
}

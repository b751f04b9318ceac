/*
 * Creates a ListenerResponseHandler in onCreate, with this activity as its ResponseListener, and
 * cancels it in onDestroy after the superclass has finished its own teardown.
 */
package com.lansavik.general.base.ui.base;

import android.os.Bundle;

import com.lansavik.general.base.http.ListenerResponseHandler;
import com.lansavik.general.base.http.ResponseListener;

/**
 * Simple activity with a watchdog to cancel outstanding tasks if this activity
 * finishes
 */
public abstract class BaseLineResultActivity extends BaseActivity implements ResponseListener {

    private ListenerResponseHandler lineResultHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, so it exists even if initialization failed.
        lineResultHelper = new ListenerResponseHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lineResultHelper != null)
            lineResultHelper.cancel();
    }
}

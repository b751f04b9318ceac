/*
 * Ties a RequestTracker to the activity's lifetime: it is made in onCreate with this activity as
 * its ResponseMarker, and onDestroy cancels every request the tracker can still reach.
 */
package com.lansavik.general.base.ui.base;

import android.os.Bundle;

import com.lansavik.general.base.callback.ResponseMarker;

/**
 * 继承本类的Activity在销毁时主动取消没有返回的请求
 *
 * @see RequestTracker
 */
public abstract class BaseAsyncHttpActivity extends BaseActivity implements ResponseMarker {

    private RequestTracker requestTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, so it exists even when initialization failed and finish was
        // called.
        requestTracker = new RequestTracker(getApplicationContext(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestTracker != null) requestTracker.cancelAll();
    }

}

/*
 * Creates a ListenerResponseHandler once per fragment instance, in onCreate, with this fragment as
 * its ResponseListener, and cancels it whenever the fragment's view is destroyed.
 */
package com.lansavik.general.base.ui.base;

import android.os.Bundle;

import com.lansavik.general.base.http.ListenerResponseHandler;
import com.lansavik.general.base.http.ResponseListener;

/**
 * Simple fragment with a watchdog to cancel outstanding tasks when its view
 * is destroyed
 */
public abstract class BaseLineResultFragment extends BaseFragment implements ResponseListener {

    private ListenerResponseHandler lineResultHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lineResultHelper = new ListenerResponseHandler(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreate does not run again when a view is recreated, so this same handler instance
        // stays in place after being cancelled.
        if (lineResultHelper != null)
            lineResultHelper.cancel();

    }

}

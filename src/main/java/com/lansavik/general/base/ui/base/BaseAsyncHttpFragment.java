/*
 * Fragment version of the same pattern: the tracker is built once in onCreate and cancelled each
 * time the fragment's view is destroyed.
 */
package com.lansavik.general.base.ui.base;

import android.os.Bundle;

import com.lansavik.general.base.callback.ResponseMarker;

public abstract class BaseAsyncHttpFragment extends BaseFragment implements ResponseMarker {

    private RequestTracker requestTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because the fragment is attached before onCreate.
        requestTracker = new RequestTracker(getActivity().getApplicationContext(),this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestTracker != null) requestTracker.cancelAll();
    }

}

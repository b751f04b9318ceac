/*
 * Base fragment that inflates the layout returned by getLayoutId, calls initViews once the view
 * exists, and turns hide and show changes into onHidden and onShown calls.
 */
package com.lansavik.general.base.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A layout id of zero or less skips inflation, and the method then returns whatever
        // contentView already holds: null the first time.
        if (layoutId > 0) {
            // attachToRoot is false, so the container only supplies layout params; the fragment
            // manager adds the view itself.
            contentView = inflater.inflate(layoutId, container, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // onHiddenChanged fires only on hide and show transactions, not on first display, so
        // onShown does not run for the initial appearance.
        if (hidden) {
            onHidden();
        } else {
            onShown();
        }
    }

    public void onShown() {

    }

    public void onHidden() {

    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}

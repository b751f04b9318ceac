/*
 * Base for the app's fragments. onCreateView inflates the layout given by getLayoutId,
 * onViewCreated then calls initViews so subclasses can bind views through findView, and
 * onActivityCreated shows or hides the Sherlock action bar. When a hidden fragment is shown again,
 * the action bar state is reapplied; hiding it calls the onHidden hook instead. Keyboard hiding
 * and delayed keyboard toggling go to the host activity when it is a BaseActivity. Toasts and
 * finishing are skipped when no activity is attached.
 */
package com.lansavik.login.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.internal.app.ActionBarImpl;

import java.util.LinkedList;

public abstract class BaseFragment extends SherlockFragment {
	protected View rootView;
	private boolean showActionBar = true;
	private LinkedList<SherlockFragment> fragments;
	private boolean isReserved = false;

	protected void setTitleRes(int resId) {
		ActionBar actionBar = getSherlockActionBar();
		if (actionBar != null) {
			actionBar.setTitle(resId);
		}
	}

	protected void setTitleText(CharSequence str) {
		ActionBar actionBar = getSherlockActionBar();
		if (actionBar != null) {
			actionBar.setTitle(str);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final int layoutId = getLayoutId();
		// A layout id of zero or less leaves rootView null, so the fragment has no view and
		// findView returns null.
		if (layoutId > 0) {
			rootView = inflater.inflate(layoutId, container, false);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (fragments != null) {

			fragments.clear();
			fragments = null;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ActionBar actionBar = getSherlockActionBar();
		if (actionBar != null) {

			// Turns off the show/hide animation on the library's own implementation, so the bar
			// switches at once.
			if (actionBar instanceof ActionBarImpl) {
				((ActionBarImpl) actionBar).setShowHideAnimationEnabled(false);
			}
			if (showActionBar) {
				actionBar.show();
			} else {
				actionBar.hide();
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			onHidden();
		} else {
			updateActionBar();
		}
	}

	public void updateActionBar() {
		ActionBar actionBar = getSherlockActionBar();
		if (actionBar != null) {

			if (showActionBar) {
				actionBar.show();
			} else {
				actionBar.hide();
			}
		}
	}

	public void onHidden() {
	}
	
	private void hideSoftKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
				0);	
	}
	
	public void hideKeyboard(View view) {
		FragmentActivity parentActivity = getActivity();
		// Prefers the host activity's own method when the host is a BaseActivity. Both paths clear
		// the keyboard with flags 0.
		if (parentActivity instanceof BaseActivity) {
			((BaseActivity) parentActivity).hideKeyboard(view);
		} else {
			hideSoftKeyboard(view);	
		}
	}

	protected abstract void initViews();

	protected abstract int getLayoutId();

	public View findView(int viewId) {
		// Returns null until onCreateView has inflated a layout.
		return rootView == null ? null : rootView.findViewById(viewId);
	}

	public ActionBar getSherlockActionBar() {
		return getSherlockActivity().getSupportActionBar();
	}

	public void finishActivity() {
		Activity owner = getActivity();
		if (owner != null) {
			owner.finish();
		}
	}

	public void showToast(String message) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}

	public void showToastRes(int resourceId) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			Toast.makeText(activity, resourceId, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Does nothing when the host is not a BaseActivity. A null handler is passed on for the
	 * activity to replace.
	 */
	public void postDelayed(Handler handler) {
		FragmentActivity parentActivity = getActivity();
		if (parentActivity instanceof BaseActivity) {
			((BaseActivity) parentActivity).postDelayed2(handler);
		}
	}

}

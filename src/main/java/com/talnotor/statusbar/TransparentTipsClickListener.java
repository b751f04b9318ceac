/*
 * Shows the transparent status bar tip as a toast through ToastUtils when the view is clicked on
 * the status bar settings screen.
 */
package com.talnotor.statusbar;

import android.view.View;

import com.app.common.util.ToastUtils;
import com.lx.launcher8pro2.R;

class TransparentTipsClickListener implements View.OnClickListener{
	final StatusBarSettingsAct activity;
	
	TransparentTipsClickListener(StatusBarSettingsAct activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		ToastUtils.showToast(activity, R.string.transparent_status_bar_tips);
	}
}

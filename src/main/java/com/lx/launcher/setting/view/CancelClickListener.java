/*
 * Handles the negative button of the unsaved-changes dialog: it finishes the host activity with
 * RESULT_CANCELED and no result intent.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	TileSettingView tileView;
	
	CancelClickListener(TileSettingView v){
		tileView = v;
	}
	@Override
	public void onClick(View v) {
		tileView.activity.setResult(Activity.RESULT_CANCELED);
		tileView.activity.finish();
	}
}

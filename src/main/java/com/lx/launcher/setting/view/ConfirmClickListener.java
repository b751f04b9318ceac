/*
 * Handles the positive button of the unsaved-changes dialog: it writes the edited cell into a new
 * intent with saveToIntent, returns that intent with RESULT_OK and finishes the activity.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	TileSettingView tileView;
	
	ConfirmClickListener(TileSettingView v){
		tileView = v;
	}
	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		tileView.tileInfo.saveToIntent(it);
		tileView.activity.setResult(Activity.RESULT_OK, it);
		tileView.activity.finish();
	}
}

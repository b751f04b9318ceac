/*
 * Shows or hides the title bar's delete button each time the more button is tapped, as long as the
 * launching intent allows deletion.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

class DeleteToggleClickListener implements View.OnClickListener {
	TileSettingView tileView;
	
	DeleteToggleClickListener(TileSettingView v){
		tileView = v;
	}
	@Override
	public void onClick(View v) {
		Intent it = tileView.activity.getIntent();
        int deleteFun = it.getIntExtra("cell_delete_or_not", -1);
        // A missing extra reads as -1, so every value except 0 forces the delete button to stay
        // hidden and skips the toggle.
        if(deleteFun != 0){
        	tileView.deleteBtn.setVisibility(View.GONE);
        	return;
        }
		if(tileView.deleteBtn.getVisibility() == View.GONE){
			tileView.deleteBtn.setVisibility(View.VISIBLE);
		}else{
			tileView.deleteBtn.setVisibility(View.GONE);
		}
	}
}

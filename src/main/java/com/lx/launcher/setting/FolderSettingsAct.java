/*
 * Hosts a single settings tab for the folder passed in the launching intent, and finishes at once
 * when the intent carries none. Resume and activity-result events are forwarded to the
 * FolderSettingView. On back, the result is set to canceled unless the view reports a change.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.KeyEvent;

import com.lx.launcher.model.FolderCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.setting.view.FolderSettingView;
import com.lx.launcher8pro2.R;

public class FolderSettingsAct extends ViewPageAct {
	private FolderCell folderInfo;
	private FolderSettingView settingsView;
	
	@Override
	protected void initPages() {
		folderInfo = (FolderCell)ItemCell.fromIntent(getIntent());
		if(folderInfo == null){
			finish();
		}else{
			settingsView = new FolderSettingView(this, folderInfo);
			addTab(getString(R.string.folder_setting), settingsView.getView2());
		}
	}
	



	@Override
	protected void onResume() {
		super.onResume();
		settingsView.onResume();
	}







	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		settingsView.onActivityResult(requestCode, resultCode, data);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first back event, not to auto-repeats from a held
		// key.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !settingsView.isChanged()) {
              setResult(RESULT_CANCELED);
        }
		return super.onKeyDown(keyCode, event);
	}
	
	
	
}

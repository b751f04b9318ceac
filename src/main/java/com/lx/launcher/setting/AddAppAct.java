/*
 * Shows one tile-options tab for the AppCell carried in the launch intent, and forwards resume
 * calls and successful activity results to that page. Pressing back marks the result as cancelled.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.lx.launcher.model.AppCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.setting.view.TileEditPage2;
import com.lx.launcher8pro2.R;

/**
 * 添加应用
 */
public class AddAppAct extends ViewPageAct{
	private TileEditPage2 tileEditPage = null;
	
	private AppCell appCell;
	
	@Override
	protected void initPages() {
		appCell = (AppCell) ItemCell.fromIntent(getIntent());
		// When the intent holds no cell, no tab is added and tileEditPage stays null.
		if (appCell != null) {
			
			tileEditPage = new TileEditPage2(this, appCell);
			addTab(getString(R.string.cell_option), tileEditPage.getView2());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (tileEditPage != null) {
			tileEditPage.onResume();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results reach the page; every other result takes the default path.
		if (resultCode == Activity.RESULT_OK) {
			tileEditPage.onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 skips auto-repeat events from a held key. The result is set before
		// the default handling closes the activity, so the caller sees a cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(Activity.RESULT_CANCELED);
		}

		return super.onKeyDown(keyCode, event);
	}
}

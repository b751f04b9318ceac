/*
 * Confirms a tile removal. It writes the tile into the activity's launching intent, sets
 * "cell_delete_or_not" to 1, returns the intent as RESULT_OK and finishes the activity.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RemoveConfirmListener implements View.OnClickListener {
	
	RemoveConfirmListener(RemoveTileClickListener host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View view) {
		// Reusing the launching intent keeps any extras it arrived with in the result, next to the
		// tile's data.
		Intent intent = host.host.activity.getIntent();
		host.host.tileInfo.saveToIntent(intent);
		intent.putExtra("cell_delete_or_not", 1);
		host.host.activity.setResult(Activity.RESULT_OK, intent);
		host.host.activity.finish();
	}
	
	final RemoveTileClickListener host;
	
}

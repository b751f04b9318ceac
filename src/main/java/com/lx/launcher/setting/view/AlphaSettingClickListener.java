/*
 * Opens the desk-items settings screen on page 180 when clicked. It passes three percentages
 * derived from the tile's alpha bytes and waits for the answer under request code 7.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

class AlphaSettingClickListener implements View.OnClickListener {
	
	AlphaSettingClickListener(TileSettingView host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host.context, SettingDeskItemsAct.class);
		intent.putExtra("PAGE", 180);
		// Turns a 0..255 alpha into a 0..100 transparency percent using integer division. For
		// example, alpha 255 gives 0 and alpha 51 gives 80.
		intent.putExtra("extral_value", 100 - host.tileInfo.getAlpha() * 100 / 255);
		intent.putExtra("extral_value1", 100 - host.tileInfo.getAlphaByte1() * 100 / 255);
		int level = host.tileInfo.getAlphaByte2() * 100 / 255;
		// This third value is an opacity level and is not inverted. Any non-zero level is raised
		// by one, so byte 255 gives 101 and byte 3 gives 2 (3*100/255 = 1, plus 1).
		intent.putExtra("extral_value2", level > 0 ? level + 1 : level);
		host.activity.startActivityForResult(intent, 7);
	}
	
	final TileSettingView host;
	
}

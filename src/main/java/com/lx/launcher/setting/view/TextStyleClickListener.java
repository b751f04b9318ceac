/*
 * Opens the text style picker with the cell's text color, the text gravity nibble and the title.
 * TileSettingView.onActivityResult reads the same keys back under request code 6.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.TextStylePickAct;

class TextStyleClickListener implements View.OnClickListener {
	TileSettingView tileView;
	
	TextStyleClickListener(TileSettingView v){
		tileView = v;
	}
	@Override
	public void onClick(View v) {
    	Intent it = new Intent(tileView.context, TextStylePickAct.class);
        it.putExtra("text_color", tileView.tileInfo.textColor);
        it.putExtra("text_gravity", tileView.tileInfo.getGravityNibble8());
        it.putExtra("text_name", tileView.tileInfo.title);
        // The special text type is sent only when getGravityNibble16 returns 2. When the result
        // lacks this key, case 6 leaves nibble24 unchanged.
        if(tileView.tileInfo.getGravityNibble16() == 2){
        	it.putExtra("special_fun_text_type", tileView.tileInfo.getGravityNibble24());
        }
        tileView.activity.startActivityForResult(it, 6);
	}
}

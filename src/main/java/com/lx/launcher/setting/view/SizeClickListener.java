package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SizePickAct;

class SizeClickListener implements View.OnClickListener {
	TileSettingView tileView;
	
	SizeClickListener(TileSettingView v){
		tileView = v;
	}
	@Override
	public void onClick(View v) {
		Intent it = new Intent(tileView.context, SizePickAct.class);
        // The result comes back under request code 4, where extral_info is passed straight to
        // setSpanPacked.
        it.putExtra("extral_info", tileView.tileInfo.getSpanPacked());
        tileView.activity.startActivityForResult(it, 4);
	}
}

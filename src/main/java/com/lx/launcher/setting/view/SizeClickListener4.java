/*
 * Opens SizePickAct with the tile's packed span as extral_info and waits on request code 4. Under
 * that code TileSettingView2 stores the returned packed span back into the tile.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SizePickAct;

class SizeClickListener4 implements View.OnClickListener {
    final TileSettingView2 tile;

    SizeClickListener4(TileSettingView2 tile) {
        this.tile = tile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(tile.context,
                SizePickAct.class);
        intent.putExtra("extral_info", tile.tileInfo.getSpanPacked());
        tile.activity.startActivityForResult(intent, 4);
    }
}

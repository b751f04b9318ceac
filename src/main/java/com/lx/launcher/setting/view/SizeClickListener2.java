/*
 * Opens the size picker with the tile's packed span value as extral_info, and expects a result
 * under request code 2.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SizePickAct;

class SizeClickListener2 implements View.OnClickListener {
    final TileEditPage owner;

    SizeClickListener2(TileEditPage tileEditPage) {
        this.owner = tileEditPage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.context, SizePickAct.class);
        intent.putExtra("extral_info", this.owner.tileInfo.getSpanPacked());
        this.owner.activity.startActivityForResult(intent, 2);
    }
}

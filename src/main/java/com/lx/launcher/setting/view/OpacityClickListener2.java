/*
 * Opens SettingDeskItemsAct on page 180 with the tile's three alpha bytes converted to
 * percentages. TileSettingView2.onActivityResult converts the returned percentages back under
 * request code 7.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

class OpacityClickListener2 implements View.OnClickListener {
    final TileSettingView2 tile;

    OpacityClickListener2(TileSettingView2 tile) {
        this.tile = tile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(tile.context,
                SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 180);
        // Background and foreground are sent inverted: 255 gives 0, 0 gives 100, and 128 gives 100
        // - 50 = 50 because integer division truncates.
        int a1 = 100 - tile.tileInfo.getAlpha() * 100 / 255;
        intent.putExtra("extral_value", a1);
        int a2 = 100 - tile.tileInfo.getAlphaByte1() * 100 / 255;

        intent.putExtra("extral_value1", a2);
        int a3 = tile.tileInfo.getAlphaByte2() * 100 / 255;

        // Text alpha is sent as is, with 1 added to any nonzero result: 128 gives 50 + 1 = 51, and
        // 0 stays 0.
        intent.putExtra("extral_value2", (a3 > 0) ? (a3 + 1) : a3);
        tile.activity.startActivityForResult(intent, 7);

    }
}

/*
 * Opens settings page 180 with the tile's three alpha values as percentages, and expects a result
 * under request code 4.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

class ColorAlphaClickListener implements View.OnClickListener {
    final TileEditPage owner;

    ColorAlphaClickListener(TileEditPage tileEditPage) {
        this.owner = tileEditPage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 180);
        // The first two percents are inverted: alpha 128 gives 100 - 12800/255 = 50, and alpha 255
        // gives 0.
        intent.putExtra("extral_value", 100 - ((this.owner.tileInfo.getAlpha() * 100) / 255));
        intent.putExtra("extral_value1", 100 - ((this.owner.tileInfo.getAlphaByte1() * 100) / 255));
        int alphaByte2Percent = (this.owner.tileInfo.getAlphaByte2() * 100) / 255;
        // This one is not inverted, and any nonzero percent gains one, so 128 sends 51 while 0
        // stays 0.
        if (alphaByte2Percent > 0) {
            alphaByte2Percent++;
        }
        intent.putExtra("extral_value2", alphaByte2Percent);
        this.owner.activity.startActivityForResult(intent, 4);
    }
}

/*
 * Opens the text-style picker seeded with the tile's current text colour, the gravity value from
 * getGravityNibble8 and its title, so the picker starts from the present style; the reply is
 * expected under request code 6.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.TextStylePickAct;

class TextStyleClickListener2 implements View.OnClickListener {
    final TileEditPage owner;

    TextStyleClickListener2(TileEditPage tileEditPage) {
        this.owner = tileEditPage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.context, TextStylePickAct.class);
        intent.putExtra("text_color", this.owner.tileInfo.textColor);
        intent.putExtra("text_gravity", this.owner.tileInfo.getGravityNibble8());
        intent.putExtra("text_name", this.owner.tileInfo.title);
        this.owner.activity.startActivityForResult(intent, 6);
    }
}

/*
 * Opens the text-style picker with the tile's text colour, title and gravity nibble 8; the choice
 * returns under request code 6.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.TextStylePickAct;

class TextStyleClickListener3 implements View.OnClickListener {
  final TileEditPage2 page;

  TextStyleClickListener3(TileEditPage2 page) {
    this.page = page;
  }

  public void onClick(View v) {
    Intent intent = new Intent(this.page.context, TextStylePickAct.class);
    intent.putExtra("text_color", this.page.tileInfo.textColor);
    intent.putExtra("text_gravity", this.page.tileInfo.getGravityNibble8());
    intent.putExtra("text_name", this.page.tileInfo.title);
    // Nibble 24 is sent as the special text type only when nibble 16 equals 2; otherwise the
    // picker gets no such extra.
    if (this.page.tileInfo.getGravityNibble16() == 2) {
      intent.putExtra("special_fun_text_type", this.page.tileInfo.getGravityNibble24());
    }
    this.page.activity.startActivityForResult(intent, 6);
  }
}

/*
 * Starts the gallery picker screen with a plain startActivity, so no result comes back to the tile
 * editor under any request code.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.GalleryPickAct;

class GalleryClickListener implements View.OnClickListener {
    final TileEditPage owner;

    GalleryClickListener(TileEditPage tileEditPage) {
        this.owner = tileEditPage;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.startActivity(new Intent(this.owner.context, GalleryPickAct.class));
    }
}

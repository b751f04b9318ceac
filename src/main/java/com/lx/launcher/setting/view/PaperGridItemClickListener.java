/*
 * Thumbnail click handler for a grid cell. It starts the wallpaper detail screen for a result with
 * request code 25, handing over the page's full paper list, its paper type and the tapped
 * position.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.LockScreenPaperDetailAct;

import java.io.Serializable;

class PaperGridItemClickListener implements View.OnClickListener {

    final LockScreenPaperGridPage.PaperGridAdapter adapter;
    final int  position;

    PaperGridItemClickListener(LockScreenPaperGridPage.PaperGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.owner.activity, LockScreenPaperDetailAct.class);
        intent.putExtra("extral_value", (Serializable) adapter.owner.paperList);
        intent.putExtra("papertype", adapter.owner.paperType);
        intent.putExtra("extral_value1", position);
        adapter.owner.activity.startActivityForResult(intent, 25);
    }
}

/*
 * Opens the wallpaper detail screen for one grid cell, passing the page's whole paper list, its
 * paper type and this cell's position. It starts the screen for a result with request code 25,
 * which the picker activity receives on return.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.LockScreenPaperDetailAct;

import java.io.Serializable;

class PaperClassDetailClickListener implements View.OnClickListener {

    final LockScreenPaperGridPage.PaperGridAdapter adapter;
    final int position;

    PaperClassDetailClickListener(LockScreenPaperGridPage.PaperGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.owner.activity, LockScreenPaperDetailAct.class);
        intent.putExtra("extral_value", (Serializable) adapter.owner.paperList);
        intent.putExtra("papertype", adapter.owner.paperType);
        intent.putExtra("extral_value1", position);
        adapter.owner.activity.startActivityForResult(intent, 25);
    }

}

/*
 * Opens the wallpaper list screen for one category row, passing the page's paper type and the
 * category item itself. The item is fixed when the adapter binds the row.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.LockScreenPaperListAct;
import com.lx.launcher.setting.bean.MenuItem2;

class PaperClassItemClickListener implements View.OnClickListener {

    final LockScreenPaperClassPage.PaperClassAdapter adapter;
    final MenuItem2 paperClass;

    PaperClassItemClickListener(LockScreenPaperClassPage.PaperClassAdapter adapter, MenuItem2 paperClass) {
        this.adapter = adapter;
        this.paperClass = paperClass;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.owner.activity, LockScreenPaperListAct.class);
        intent.putExtra("papertype", adapter.owner.paperType);
        intent.putExtra("type_info", paperClass);
        adapter.owner.activity.startActivity(intent);
    }
}

package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lx.launcher.setting.ThemeOnlineDetailAct;
import com.lx.launcher.setting.bean.ThemeItem;

class OnlineListItemClickListener implements AdapterView.OnItemClickListener {

    final ThemeOnlineListPage page;

    OnlineListItemClickListener(ThemeOnlineListPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the adapter view; a null item opens nothing.
        ThemeItem item = (ThemeItem) parent.getItemAtPosition(position);
        if (item != null) {
            Intent intent = new Intent(page.activity, ThemeOnlineDetailAct.class);
            // The detail screen gets the theme id under the key "extral_id".
            intent.putExtra("extral_id", item.id);
            page.activity.startActivity(intent);
        }
    }
}

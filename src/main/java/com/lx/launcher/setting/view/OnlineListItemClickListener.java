/*
 * Opens the online theme detail screen for a tapped row of the online list and passes the row's
 * ThemeConfig version under the "extral_id" extra.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lx.launcher.setting.ThemeOnlineDetailAct;
import com.lx.launcher.setting.bean.ThemeConfig;

class OnlineListItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeOnlineListPage owner;

    OnlineListItemClickListener(ThemeOnlineListPage owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Object obj = parent.getItemAtPosition(position);
        // A tap whose position yields no item starts nothing; any other item is cast to
        // ThemeConfig.
        if(obj != null) {
            ThemeConfig themeConfig = (ThemeConfig) obj;
            Intent intent = new Intent(owner.activity, ThemeOnlineDetailAct.class);
            // The detail screen receives the version field as its id.
            intent.putExtra("extral_id", themeConfig.version);
            owner.activity.startActivity(intent);
        }
    }

}

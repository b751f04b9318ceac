/*
 * Opens settings page 900 with the group-contacts title, its description text and the tile's
 * enabled flag, and expects a result under request code 8.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.model.DynCell;
import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher8pro2.R;

class GroupContactsClickListener implements View.OnClickListener {
    final TileEditPage owner;

    GroupContactsClickListener(TileEditPage tileEditPage) {
        this.owner = tileEditPage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.owner.context, SettingDeskItemsAct.class);
        intent.putExtra("PAGE", 900);
        intent.putExtra("extral_value", this.owner.activity.getString(R.string.group_contacts));
        intent.putExtra("extral_state", this.owner.activity.getString(R.string.group_contacts_info));
        // Casts tileInfo to DynCell, so this listener may only be attached when the tile is a
        // DynCell; any other type throws ClassCastException.
        intent.putExtra("extral_boolean", ((DynCell) this.owner.tileInfo).isEnabled());
        this.owner.activity.startActivityForResult(intent, 8);
    }
}

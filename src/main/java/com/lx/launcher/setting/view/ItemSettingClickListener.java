/*
 * Shared click handler for several tile-editor rows, dispatching on the clicked view's id. Picker
 * rows launch another activity with startActivityForResult under distinct request codes: 7 for
 * picture position, 3 for app binding, 1 for background colour. The icon rows delegate to the
 * owner's pickImage, and the confirm and cancel texts end the activity exactly as
 * ConfirmResultListener and CancelResultListener do. Ids not listed return without doing anything.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.model.DynCell;
import com.lx.launcher.model.TimeCell;
import com.lx.launcher.setting.AppPickAct;
import com.lx.launcher.setting.ColorPickerAct;
import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher8pro2.R;

class ItemSettingClickListener implements View.OnClickListener {
    final TileEditPage owner;

    ItemSettingClickListener(TileEditPage tileEditPage) {
        this.owner = tileEditPage;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.pic_position_linear:
                // TimeCell is tested first and sends its whole gravity; a DynCell sends only
                // getGravityNibble0(); any other tile type ignores the click.
                if (this.owner.tileInfo instanceof TimeCell) {
                    intent = new Intent(this.owner.context, SettingDeskItemsAct.class);
                    intent.putExtra("PAGE", 700);
                    intent.putExtra("extral_value", this.owner.tileInfo.gravity);
                    this.owner.activity.startActivityForResult(intent, 7);
                    return;
                } else if (this.owner.tileInfo instanceof DynCell) {
                    intent = new Intent(this.owner.context, SettingDeskItemsAct.class);
                    intent.putExtra("PAGE", 700);
                    intent.putExtra("extral_value", this.owner.tileInfo.getGravityNibble0());
                    this.owner.activity.startActivityForResult(intent, 7);
                    return;
                } else {
                    return;
                }
            case R.id.binding_app:
                intent = new Intent(this.owner.context, AppPickAct.class);
                intent.putExtra("extral_text", this.owner.activity.getString(R.string.binding_app));
                // Only the low 12 bits of cellType are compared; values 5 and 6 add
                // extral_short_cut = 1 to the picker request.
                if ((this.owner.tileInfo.cellType & 4095) == 6 || (this.owner.tileInfo.cellType & 4095) == 5) {
                    intent.putExtra("extral_short_cut", 1);
                }
                this.owner.activity.startActivityForResult(intent, 3);
                return;
            case R.id.select_icon:
            // The icon image and its button take the same path.
            case R.id.select_icon_btn:
                this.owner.pickImage();
                return;
            case R.id.tile_bg_color:
                intent = new Intent(this.owner.context, ColorPickerAct.class);
                intent.putExtra("extral_type", 1);
                intent.putExtra("changeid", R.id.act_edit_cell_choose_bgcolor_layout);
                this.owner.activity.startActivityForResult(intent, 1);
                return;
            // Same OK path as ConfirmResultListener: tile data in a new intent, result -1, then
            // finish.
            case R.id.confirm_btn_text:
                intent = new Intent();
                this.owner.tileInfo.saveToIntent(intent);
                this.owner.activity.setResult(-1, intent);
                this.owner.activity.finish();
                return;
            case R.id.cancel_btn_text:
                this.owner.activity.setResult(0);
                this.owner.activity.finish();
                return;
            default:
                return;
        }
    }
}

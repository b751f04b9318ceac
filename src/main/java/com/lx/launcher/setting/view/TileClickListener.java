/*
 * Handles clicks from the tile settings screen by view id and is shared by several
 * TileSettingView2 items. Color, icon position and widget binding each start a picker with its own
 * request code (1, 5 and 2), and TileSettingView2.onActivityResult applies the result to the tile.
 * The icon area goes through pickImage. Confirm saves the tile into a new intent and finishes with
 * RESULT_OK, and cancel finishes with RESULT_CANCELED. Ids with no case are ignored.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.lx.launcher.AnallApp;
import com.lx.launcher.AnallLauncher;
import com.lx.launcher.setting.ColorPickerAct;
import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher8pro2.R;

class TileClickListener implements View.OnClickListener {
    final TileSettingView2 tile;

    TileClickListener(TileSettingView2 tile) {
        this.tile = tile;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tile_bg_color:
                intent = new Intent(tile.context,
                        ColorPickerAct.class);
                // The picked color comes back from ColorPickerAct as extral_value and extral_name
                // under request code 1.
                intent.putExtra("extral_type", 1);
                intent.putExtra("changeid", R.id.act_edit_cell_choose_bgcolor_layout);
                tile.activity.startActivityForResult(intent, 1);
                break;
            case R.id.confirm_btn_text:
                // A fresh intent carries only the tile fields, whereas ConfirmDeleteListener
                // reuses the launching intent.
                intent = new Intent();
                tile.tileInfo.saveToIntent(intent);
                tile.activity.setResult(Activity.RESULT_OK, intent);
                tile.activity.finish();
                break;
            case R.id.cancel_btn_text:
                tile.activity.setResult(Activity.RESULT_CANCELED,
                        null);
                tile.activity.finish();
                break;
            case R.id.select_icon:
                tile.pickImage();
                break;
            case R.id.pic_position_linear:
                intent = new Intent(tile.context,
                        SettingDeskItemsAct.class);
                intent.putExtra("PAGE", 700);
                // The current gravity nibble is passed as the starting value. In the preview 0
                // centres the icon, 2 fits it, and any other value stretches it.
                int a1 = tile.tileInfo.getGravityNibble0();

                intent.putExtra("extral_value", a1);
                tile.activity.startActivityForResult(intent, 5);
                break;
            case R.id.binding_app:
                intent = new Intent(
                        AppWidgetManager.ACTION_APPWIDGET_PICK);

                // A widget id is allocated only when the launcher and its host exist; otherwise
                // the picker starts without EXTRA_APPWIDGET_ID.
                AnallLauncher l = AnallApp.getInstance().launcher;
                if (l != null && l.appWidgetHost != null) {
                    int id = l.appWidgetHost.allocateAppWidgetId();
                    intent.putExtra(
                            AppWidgetManager.EXTRA_APPWIDGET_ID, id);
                }

                // If no activity handles the pick action, the exception is swallowed and the click
                // has no effect.
                try {
                    tile.activity.startActivityForResult(
                            intent, 2);
                } catch (ActivityNotFoundException e) {
                }
                break;
            default:
                break;
        }

    }
}

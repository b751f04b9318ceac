/*
 * Routes each click on the tile-edit screen by view id. Cancel and confirm end the activity with a
 * result, and most other ids launch a picker activity with startActivityForResult, so the page's
 * result handling can tell answers apart by request code. Values sent to the pickers are read from
 * page.tileInfo and page.theme, and unknown ids are ignored.
 */
package com.lx.launcher.setting.view;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnotor.app.model.AppInfo;
import com.app.common.util.NumberUtils;
import com.solrano.widget.EditWidgetActivity;
import com.lx.launcher.AnallApp;
import com.lx.launcher.setting.AppPickAct;
import com.lx.launcher.setting.ClockPickAct;
import com.lx.launcher.setting.ColorPickerAct;
import com.lx.launcher.setting.IconPickAct;
import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher.setting.SettingSearchItemsAct;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher8pro2.R;

class EditCellClickListener implements View.OnClickListener {
  final TileEditPage2 page;

  EditCellClickListener(TileEditPage2 page) {
    this.page = page;
  }

  public void onClick(View v) {
    Intent intent;
    switch (v.getId()) {
      case R.id.cancel_btn_text:
        // RESULT_CANCELED with no data, the same as CancelClickListener3.
        this.page.activity.setResult(0);
        this.page.activity.finish();
        return;
      case R.id.confirm_btn_text:
        // A fresh intent, so only what saveToIntent writes is returned with RESULT_OK; the same as
        // ConfirmClickListener2.
        intent = new Intent();
        this.page.tileInfo.saveToIntent(intent);
        this.page.activity.setResult(-1, intent);
        this.page.activity.finish();
        return;
      case R.id.select_icon:
      case R.id.select_icon_btn:
        // The icon view and its button share this path; picking the image is left to the page.
        this.page.pickImage();
        return;
      case R.id.select_clock:
      case R.id.select_clock_btn:
        intent = new Intent(this.page.context, ClockPickAct.class);
        // The clock picker gets no extras; its choice returns under request code 16.
        this.page.activity.startActivityForResult(intent, 16);
        return;
      case R.id.binding_app:
        intent = new Intent(this.page.context, AppPickAct.class);
        intent.putExtra("extral_text", this.page.activity.getString(R.string.binding_app_title));
        // Mode 0 sends 2 and any other mode sends 1, matching BindAppClickListener.
        intent.putExtra("extral_short_cut", this.page.theme.getShortcutMode() == 0 ? 2 : 1);
        this.page.activity.startActivityForResult(intent, 2);
        return;
      case R.id.tile_bg_color:
        intent = new Intent(this.page.context, ColorPickerAct.class);
        // Only the background colour picker gets type 1 and the facade title, and "changeid"
        // carries the background layout id. It shares request code 1 with the text-colour case,
        // which sends only its own "changeid".
        intent.putExtra("extral_type", 1);
        intent.putExtra("extral_title", this.page.activity.getString(R.string.facade_settings));
        intent.putExtra("changeid", R.id.act_edit_cell_choose_bgcolor_layout);
        this.page.activity.startActivityForResult(intent, 1);
        return;
      case R.id.tile_widget_edit:
        intent = new Intent(this.page.context, EditWidgetActivity.class);
        intent.putExtra("widget.path", AnallApp.widgetDir);
        intent.putExtra("widget.name", this.page.tileInfo.title);
        intent.putExtra("widget.filename", this.page.tileInfo.appName);
        // The widget editor is started without a result, and this activity finishes right after,
        // so any widget change does not come back through this page.
        this.page.activity.startActivity(intent);
        this.page.activity.finish();
        return;
      case R.id.tile_second_pic:
        Intent pickIntent = new Intent(this.page.context, IconPickAct.class);
        Bundle bundle = new Bundle();
        AppInfo appInfo;
        // tile kinds 1 and 3 take their picture from the icon path, others from the bound app's icon
        if ((this.page.tileInfo.cellType & 4095) == 1 || (this.page.tileInfo.cellType & 4095) == 3) {
          // The kind is cellType masked to its low 12 bits (4095 = 0xFFF). For example, 0x1003 gives
          // kind 3.
          LauncherUtil.saveBitmapToBundle(bundle, LauncherUtil.loadBitmapFile(this.page.tileInfo.iconPath));
        } else if (this.page.tileInfo.intent != null) {
          // If the intent has no component, or the app model has no matching app, the bundle gets
          // no bitmap and the picker opens with only the aspect extras.
          ComponentName component = this.page.tileInfo.intent.getComponent();
          if (component != null) {
            appInfo = ((AnallApp) this.page.activity.getApplication()).getLauncherModel().getAllAppsModel().findApp(component.getPackageName(), component.getClassName());
            if (appInfo != null) {
              LauncherUtil.saveBitmapToBundle(bundle, appInfo.icon);
            }
          }
        }
        // The aspect ratio comes from the tile span; a 2x1 tile sends aspectX 2 and aspectY 1.
        bundle.putInt("aspectX", this.page.tileInfo.spanX);
        bundle.putInt("aspectY", this.page.tileInfo.spanY);
        pickIntent.putExtras(bundle);
        this.page.activity.startActivityForResult(pickIntent, 9);
        return;
      case R.id.act_edit_cell_choose_textcolor_layout:
        intent = new Intent(this.page.context, ColorPickerAct.class);
        // The text colour picker gets only "changeid", and its answer comes back under request
        // code 1.
        intent.putExtra("changeid", R.id.act_edit_cell_choose_textcolor_layout);
        this.page.activity.startActivityForResult(intent, 1);
        return;
      case R.id.tile_privacy_mode:
        // appName holds the item number here. The item is 1 when it is empty, and otherwise it
        // is parsed with 1 as the fallback.
        int item = 1;
        if (!TextUtils.isEmpty(this.page.tileInfo.appName)) {
          item = NumberUtils.parseInt(this.page.tileInfo.appName, 1);
        }
        Intent intent2 = new Intent(this.page.context, SettingSearchItemsAct.class);
        // Page 100 of the search-items settings, preselecting the item; the choice returns under
        // request code 33.
        intent2.putExtra("page", 100);
        intent2.putExtra("item", item);
        this.page.activity.startActivityForResult(intent2, 33);
        return;
      case R.id.pic_position_linear:
        intent = new Intent(this.page.context, SettingDeskItemsAct.class);
        // Page 700 of the desk-items settings, preselecting gravity nibble 0 as the picture
        // position; the answer returns under request code 5.
        intent.putExtra("PAGE", 700);
        intent.putExtra("extral_value", this.page.tileInfo.getGravityNibble0());
        this.page.activity.startActivityForResult(intent, 5);
        return;
      default:
        return;
    }
  }
}

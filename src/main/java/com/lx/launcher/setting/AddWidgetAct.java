/*
 * Settings screen for one widget tile: it rebuilds the AppWidgetCell from the launching intent,
 * shows its TileSettingView2 in a single tab, and forwards resume and successful activity results
 * to that view.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.lx.launcher.model.AppWidgetCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.setting.view.TileSettingView2;
import com.lx.launcher8pro2.R;

public class AddWidgetAct extends ViewPageAct {

    private TileSettingView2    widgetView = null;
    private AppWidgetCell       widgetItem;

    @Override
    protected void initPages(){
        // A missing or unreadable cell closes the screen before any tab is added.
        widgetItem = (AppWidgetCell) ItemCell.fromIntent(getIntent());
        if(widgetItem == null){
            finish();
            return;
        }
        widgetView = new TileSettingView2(this, widgetItem);
        addTab(getString(R.string.cell_option), widgetView.getView2());
    }

    @Override
    protected void onResume(){
        super.onResume();
        widgetView.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only RESULT_OK results reach the tile view; other results go to the superclass.
        if(resultCode==Activity.RESULT_OK)
            widgetView.onActivityResult(requestCode, resultCode, data);
        else
            super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press marks the result as cancelled before normal handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==0){
            setResult(Activity.RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }
}

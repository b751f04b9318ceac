/*
 * Click listener tied to a DIY widget popup. Its onClick is empty, so clicks on its view have no
 * effect.
 */
package com.lx.launcher.setting;

import android.view.View;

final class DiyWidgetItemClickListener implements View.OnClickListener {
    final DiyWidgetPopupClickListener owner;
    
    DiyWidgetItemClickListener(DiyWidgetPopupClickListener owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
    }
}

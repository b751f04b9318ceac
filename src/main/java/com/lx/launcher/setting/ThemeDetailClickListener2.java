/*
 * Click listener bound to the theme detail activity. Its onClick is empty, so the click has no
 * effect.
 */
package com.lx.launcher.setting;

import android.view.View;

final class ThemeDetailClickListener2 implements View.OnClickListener {
    final ThemeDetailAct activity;
    
    ThemeDetailClickListener2(ThemeDetailAct activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
    }
}

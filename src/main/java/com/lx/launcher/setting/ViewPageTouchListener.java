/*
 * Consumes every touch on its view by returning true. On each move event, it forwards a right
 * d-pad key down to the title scroll view.
 */
package com.lx.launcher.setting;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

final class ViewPageTouchListener implements View.OnTouchListener {
    final ViewPageAct activity;
    
    ViewPageTouchListener(ViewPageAct activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            activity.titleScroll.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        return true;
    }
}

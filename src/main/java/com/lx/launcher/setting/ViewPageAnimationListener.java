package com.lx.launcher.setting;

import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * Puts the stored layouts into the bottom bar once the animation ends. Start and repeat events
 * are ignored.
 */
final class ViewPageAnimationListener implements Animation.AnimationListener {
    final LinearLayout[] layouts;
    final ViewPageAct activity;
    
    ViewPageAnimationListener(ViewPageAct activity, LinearLayout[] layouts) {
        super();
        this.activity = activity;
        this.layouts = layouts;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.applyBottomLayouts(layouts);
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Chains animations on the detail screen: when the observed animation ends, it animates the bottom
 * bar for the stored position and then starts the stored follow-up animation on the stored view.
 */
package com.lx.launcher.setting;

import android.view.View;
import android.view.animation.Animation;

class LockScreenPaperAnimationListener implements Animation.AnimationListener{
    final LockScreenPaperDetailAct activity;
    final int position;
    final View view;
    final Animation animation;
    LockScreenPaperAnimationListener(LockScreenPaperDetailAct act, int pos, View v, Animation anim){
        activity = act;
        position = pos;
        view = v;
        animation = anim;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animateBottomBar(position);
        view.startAnimation(this.animation);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Each click flips the detail screen's textVisibility and slides the confirm_bottom bar. Hiding
 * moves the bar down by 40% of its height, and showing brings it back up from that offset.
 */
package com.lx.launcher.setting;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lx.launcher8pro2.R;

class LockScreenPaperToggleListener implements View.OnClickListener{
    final LockScreenPaperDetailAct activity;
    LockScreenPaperToggleListener(LockScreenPaperDetailAct act){
        activity = act;
    }
    @Override
    public void onClick(View v) {
        // textVisibility toggles between INVISIBLE and VISIBLE.
        if (activity.textVisibility == View.INVISIBLE){
            activity.textVisibility = View.VISIBLE;
        }else{
            activity.textVisibility = View.INVISIBLE;
        }
        if (activity.textVisibility == View.INVISIBLE){
            // Hiding only slides the bar, and the five action labels keep their current
            // visibility. setFillAfter holds the bar at the 0.4 offset after the 300 ms run.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.4f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            activity.findViewById(R.id.confirm_bottom).startAnimation(animation);
        }else if (activity.textVisibility == View.VISIBLE){
            // Showing makes the five action labels visible first, then slides the bar from the 0.4
            // offset back to 0 over 300 ms.
            activity.selectText.setVisibility(activity.textVisibility);
            activity.cutText.setVisibility(activity.textVisibility);
            activity.deleteText.setVisibility(activity.textVisibility);
            activity.downloadText.setVisibility(activity.textVisibility);
            activity.stopText.setVisibility(activity.textVisibility);
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.4f, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            animation.setFillBefore(true);
            activity.findViewById(R.id.confirm_bottom).startAnimation(animation);
        }
    }
}

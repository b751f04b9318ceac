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
        // thumbCount toggles between 4 and 0. It is also used as a visibility value, where 4 is
        // INVISIBLE and 0 is VISIBLE.
        if (activity.thumbCount == 4){
            activity.thumbCount = 0;
        }else{
            activity.thumbCount = 4;
        }
        if (activity.thumbCount == 4){
            // Slide the bottom bar down by 40% of its own height and keep it there.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.4f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            activity.findViewById(R.id.confirm_bottom).startAnimation(animation);
        }else if (activity.thumbCount == 0){
            // Show the action texts before sliding the bar back up from 40% down to its place.
            activity.selectText.setVisibility(activity.thumbCount);
            activity.cutText.setVisibility(activity.thumbCount);
            activity.deleteText.setVisibility(activity.thumbCount);
            activity.downloadText.setVisibility(activity.thumbCount);
            activity.stopText.setVisibility(activity.thumbCount);
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.4f, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            animation.setFillBefore(true);
            activity.findViewById(R.id.confirm_bottom).startAnimation(animation);
        }
    }
}

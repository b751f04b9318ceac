/*
 * Toggles the bottom bar between shown and hidden with a 300 ms slide. The state is kept in
 * activity.counter as View.VISIBLE or View.INVISIBLE. Nothing happens while bottomLayout has no
 * children.
 */
package com.lx.launcher.setting;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

final class ViewPageToggleClickListener implements View.OnClickListener {
    final ViewPageAct activity;
    
    ViewPageToggleClickListener(ViewPageAct activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.bottomLayout.getChildCount() != 0) {
            // The state flips first, so the branches below act on the new value. A click while the
            // state is INVISIBLE shows the bar, and a click in any other state hides it.
            if (activity.counter == View.INVISIBLE) {
                activity.counter = View.VISIBLE;
            }
            else {
                activity.counter = View.INVISIBLE;
            }
            if (activity.counter == View.INVISIBLE) {
                // Slides the bar down by 35 percent of its own height, and fillAfter keeps it at
                // that offset after the animation ends.
                TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.35f);
                animation.setDuration(300);
                animation.setFillAfter(true);
                activity.bottomLayout.startAnimation(animation);
            }
            else if (activity.counter == View.VISIBLE) {
                try {
                    // Before the bar slides up, the second child of each button layout is made
                    // visible. An exception in this loop is caught, so the slide still runs.
                    for (int i = 0; i < activity.bottomButtonsLayout.getChildCount(); i++) {
                        LinearLayout layout = (LinearLayout)activity.bottomButtonsLayout.getChildAt(i);
                        layout.getChildAt(1).setVisibility(activity.counter);
                    }
                }
                catch (Exception e) {
                }
                // Starts 35 percent lower and slides back to the bar's normal position.
                TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.35f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(300);
                animation.setFillBefore(true);
                activity.bottomLayout.startAnimation(animation);
            }
        }
    }
}

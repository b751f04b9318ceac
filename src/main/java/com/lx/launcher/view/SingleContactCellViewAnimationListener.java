/*
 * Chains a SingleContactCellView's text-scroll animations. When the top scroll ends,
 * textScrollTask runs with step 1, and when the middle scroll ends, it runs with step 2, each 3
 * seconds later.
 */
package com.lx.launcher.view;

import android.view.animation.Animation;

class SingleContactCellViewAnimationListener implements Animation.AnimationListener {
    final SingleContactCellView view;

    SingleContactCellViewAnimationListener(final SingleContactCellView singlecontactcellview) {
        view = singlecontactcellview;
    }

    public void onAnimationStart(final Animation animation) {
    }

    public void onAnimationEnd(final Animation animation) {
        // Animations are matched by identity against the view's fields. The end of the bottom
        // scroll, or of any other animation, schedules nothing.
        if (animation == view.topScrollAnim) {
            view.textScrollTask.step = 1;
            view.postDelayed(view.textScrollTask, 3000L);
        } else if (animation == view.midScrollAnim) {
           view.textScrollTask.step = 2;
            view.postDelayed(view.textScrollTask, 3000L);
        } else if (animation == view.bottomScrollAnim) {
        	
        }
    }

    public void onAnimationRepeat(final Animation animation) {
    }
}

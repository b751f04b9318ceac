/*
 * Reruns the tile's picture-scroll task three seconds after either of its two scroll animations
 * ends, telling it which step to run next.
 */
package com.lx.launcher.view;

import android.view.animation.Animation;

/**
 * Chains the picture scroll of a wide contact tile: after the full scroll the task reruns in step
 * 1, after the half scroll in step 2, each 3 s later.
 */
class ImageScrollEndListener implements Animation.AnimationListener {
    final SingleContactCellView view;

    ImageScrollEndListener(final SingleContactCellView singlecontactcellview) {
        view = singlecontactcellview;
    }

    public void onAnimationStart(final Animation animation) {
    }

    public void onAnimationEnd(final Animation animation) {
        // Matched by identity; any other animation ending here is ignored and nothing is posted.
        if (animation == view.fullScrollAnim) {
            // The step is set before posting, so the task reads it when it runs.
            view.imageScrollTask.step = 1;
            view.postDelayed(view.imageScrollTask, 3000L);
        } else if (animation == view.halfScrollAnim) {
            view.imageScrollTask.step = 2;
            view.postDelayed(view.imageScrollTask, 3000L);
        }
    }

    public void onAnimationRepeat(final Animation animation) {
    }
}

/*
 * An animation listener that, once a flip ends, arms the ContactCellView and schedules its next
 * delayed step.
 */
package com.lx.launcher.view;

import android.view.animation.Animation;

class ContactFlipEndAnimationListener implements Animation.AnimationListener {
    final ContactCellView.AnimatedImageView imageView;
    final ContactCellView contactView;

    ContactFlipEndAnimationListener(final ContactCellView.AnimatedImageView animatedimageview, final ContactCellView contactcellview) {
        imageView = animatedimageview;
        contactView = contactcellview;
    }

    public void onAnimationStart(final Animation animation) {
    }

    public void onAnimationEnd(final Animation animation) {
    	// This sets started, which ContactCellHandler requires before it shrinks a cell. Then
    	// pickCellIndex(9) and flipDuration are passed to sendDelayed.
    	contactView.started = true;
    	contactView.sendDelayed(contactView.pickCellIndex(9), contactView.flipDuration);
    }

    public void onAnimationRepeat(final Animation animation) {
    }
}

/*
 * A Handler tied to one UnHorizontalScrollView; a message with what 0 starts the view's
 * slideInAnim on its indicatorView, but only when both animations and the indicator are set.
 */
package com.lx.launcher.view;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {
    final UnHorizontalScrollView scrollView;

    AnimationHandler(final UnHorizontalScrollView horizontalscrollview) {
        scrollView = horizontalscrollview;
    }
    
    public void handleMessage(final Message message) {
        if (message.what == 0 && scrollView.slideInAnim != null && scrollView.slideOutAnim != null && scrollView.indicatorView != null)
            scrollView.indicatorView.startAnimation(scrollView.slideInAnim);
    }
}

/*
 * Advances the controller's scroller and moves the overlay to each step, reposting itself every 5
 * ms. When the scroller finishes, it clamps the overlay horizontally inside the layout.
 */
package com.lx.launcher.view;

import android.widget.RelativeLayout;

class ScrollRunnable implements Runnable {
	final DragController controller;

	ScrollRunnable(DragController drag) {
		controller = drag;
	}

	public void run() {
		if (controller.scroller.computeScrollOffset()) {
			controller.moveTo(controller.scroller.getCurrX(), controller.scroller.getCurrY());
			controller.handler.postDelayed(controller.scrollRunnable, 5L);
		} else {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) controller.overlay.getLayoutParams();
			controller.clampToLayout(lp);
			controller.overlay.setLayoutParams(lp);
		}
	}
}

/*
 * Scrolls the layout back toward 0 by step² pixels on each run, re-posting every 10 ms. Starting
 * from 20, the steps are 1, 4 and 9, and then the last 6 pixels, before it finishes.
 */
package com.talnotor.screenlock;

/**
 * 锁屏布局逐步滚动回顶部的任务
 */
class ScrollRunnable implements Runnable {

	final LockLayout layout;

	ScrollRunnable(LockLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.scrollStep++;
		// Re-read each run, so outside scrolling in between is taken into account.
		layout.scrollRemain = layout.getScrollY();
		if (layout.scrollRemain < layout.scrollStep * layout.scrollStep) {
			layout.scrollBy(0, -layout.scrollRemain);
			layout.scrollRemain = 0;
		} else {
			layout.scrollRemain -= layout.scrollStep * layout.scrollStep;
			layout.scrollBy(0, -layout.scrollStep * layout.scrollStep);
		}

		if (layout.scrollRemain > 0) {
			layout.postDelayed(layout.scrollBackRunnable, 10);
		} else {
			layout.scrollStep = 0;
			layout.isScrolling = false;
			layout.onScrollFinished();
		}
	}
}

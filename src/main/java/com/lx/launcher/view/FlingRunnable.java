/*
 * Drives an OverScrollView fling one step per post: it advances the owner's scroller, jumps to its
 * current Y, and reposts itself until the scroller finishes.
 */
package com.lx.launcher.view;

class FlingRunnable implements Runnable {
	
	final OverScrollView owner;
	
	FlingRunnable(OverScrollView lockableScrollView) {
		this.owner = lockableScrollView;
	}

	@Override
	public void run() {
		owner.scroller.computeScrollOffset();
		owner.scrollTo(0, owner.scroller.getCurrY());
		if (!owner.scroller.isFinished()) {
			owner.post(this);
		}
	}
	
}

/*
 * Scrolls the owner OverScrollView vertically to its content view's top padding, keeping x at 0.
 */
package com.lx.launcher.view;

class ScrollToTopRunnable implements Runnable {
	
	final OverScrollView owner;
	
	ScrollToTopRunnable(OverScrollView overScrollView) {
		this.owner = overScrollView;
	}

	@Override
	public void run() {
		owner.scrollTo(0, owner.contentView.getPaddingTop());
	}
	
}

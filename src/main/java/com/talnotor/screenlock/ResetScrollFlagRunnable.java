/*
 * When run, sets the layout's isScrolling flag back to false.
 */
package com.talnotor.screenlock;

/**
 * 重置滚动状态的任务实现类
 */
class ResetScrollFlagRunnable implements Runnable {

	final LockLayout layout;

	ResetScrollFlagRunnable(LockLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.isScrolling = false;
	}
}

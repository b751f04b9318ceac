package com.talnotor.screenlock;

/**
 * Notifies the layout's listener, if one is set.
 */
class NotifyRunnable implements Runnable {

	final LockLayout layout;

	NotifyRunnable(LockLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		// The listener is read when the task runs, not when posted.
		if (layout.listener != null) {
			layout.listener.onNotify();
		}
	}
}

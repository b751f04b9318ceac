/*
 * Applies the service's state flags; a call takes priority over a lock request, and a state of -1
 * or 0 does nothing.
 */
package com.talnotor.screenlock;

class StateCheckRunnable implements Runnable {

	final LockScreenService service;

	StateCheckRunnable(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.state != -1 && service.state != 0) {
			// 2: calling, 0x40000: lock requested
			if ((service.state & 2) == 2) {
				service.hideLock();
			} else if ((service.state & 0x40000) == 0x40000) {
				service.showLock();
			}
		}
	}
}

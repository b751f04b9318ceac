/*
 * Unless call bit 2 is set, marks a lock request and schedules an immediate state check.
 */
package com.talnotor.screenlock;

class ShowLockRunnable implements Runnable {

	final LockScreenService service;

	ShowLockRunnable(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if ((service.state & 2) != 0) {
			return;
		}
		
		service.state |= 0x40000;
		service.postStateCheck(0L);
	}
}

/*
 * Sets or clears bit 2 of the service's state from telephony call-state changes: ringing and
 * off-hook set it, idle clears it, and each change then calls updateState. A service state of -1
 * is left untouched.
 */
package com.talnotor.screenlock;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {

	final LockScreenService service;
	/**
	 * Counts ringing and off-hook events since the last idle, capped at 2; for example, a ring
	 * followed by an answer gives 2.
	 */
	int callCount;

	CallStateListener(LockScreenService service) {
		this.service = service;
		callCount = 0;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				// Idle means that no call is left, so the count goes back to 0 and the call bit is cleared.
				callCount = 0;
				if (service.state != -1 && callCount == 0) {
					service.state &= ~2;
					service.updateState();
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				callCount++;
				callCount = Math.min(callCount, 2);
				if (service.state != -1) {
					service.state |= 2;
					service.updateState();
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				callCount++;
				callCount = Math.min(callCount, 2);
				if (service.state != -1) {
					service.state |= 2;
					service.updateState();
				}
				break;
			default:
				break;
		}
	}
}

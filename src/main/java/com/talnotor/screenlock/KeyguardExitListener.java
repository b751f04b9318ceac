/*
 * Receives the keyguard exit result for the service and ignores it.
 */
package com.talnotor.screenlock;

import android.app.KeyguardManager;

class KeyguardExitListener implements KeyguardManager.OnKeyguardExitResult {

	final LockScreenService service;

	KeyguardExitListener(LockScreenService service) {
		this.service = service;
	}

	@Override
	public void onKeyguardExitResult(boolean success) {
	}
}

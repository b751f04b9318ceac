/*
 * On each signal strength change, sends observers code 17 with the GSM strength in arg1. It then
 * re-reads SIM and network type through updateSimState(false), which reports without registering
 * this listener again.
 */
package com.talnotor.statusbar;

import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

class SignalStrengthListener extends PhoneStateListener{
	final StatusMonitor monitor;
	SignalStrengthListener(StatusMonitor monitor){
		this.monitor = monitor;
	}
	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		int level = signalStrength.getGsmSignalStrength();
		
		Message siglevelMessage = Message.obtain();
		siglevelMessage.what = 17; 
		siglevelMessage.arg1 = level;
		StatusMonitor.dispatch(monitor, siglevelMessage);
		
		monitor.updateSimState(false);
        
        super.onSignalStrengthsChanged(signalStrength);
	}
}

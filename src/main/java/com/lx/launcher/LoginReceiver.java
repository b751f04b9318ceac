/*
 * Registers through ReceiverRegistrar with a filter for the single login-success action. When that
 * broadcast arrives, it logs the event and has the app save its token.
 */
package com.lx.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.app.common.util.Logger;
import com.lansavik.receiver.ReceiverRegistrar;

class LoginReceiver extends ReceiverRegistrar {
	
	final AnallApp app;

	LoginReceiver(AnallApp app, Context context) {
		super(context);
		this.app = app;
	}

	@Override
	protected IntentFilter createIntentFilter() {
		return new IntentFilter("com.lansavik.login.action.success");
	}

	@Override
	public void onReceive2(Context context, Intent intent) {
		Logger.info("login success!");
		app.saveToken();
		
	}
	
}

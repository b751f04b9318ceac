/*
 * Gives the activity's WebView focus whenever it is touched.
 */
package com.lansavik.login.ui;

import android.view.MotionEvent;
import android.view.View;

class WebTouchFocusListener implements View.OnTouchListener{

	final WebLoginActivity webLoginActivity;
	WebTouchFocusListener(WebLoginActivity webLoginActivity){
		this.webLoginActivity = webLoginActivity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		webLoginActivity.webView.requestFocus();
		// Returning false leaves the event unconsumed, so the WebView still handles the touch
		// normally.
		return false;
	}

}

/*
 * Cycles LoadingText's text: each message 0 shows the entry at owner.getNextPosition() and, while
 * owner.handler is non-null, schedules another message 0 on it 500 ms later.
 */
package com.lx.launcher.view;

import android.os.Handler;
import android.os.Message;

class LoadingTextHandler extends Handler {

	final LoadingText owner;
	
	LoadingTextHandler(LoadingText loadingText) {
		this.owner = loadingText;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			owner.textView.setText(owner.texts[owner
					.getNextPosition()]);

			if (owner.handler != null) {
				owner.handler.sendEmptyMessageDelayed(0,
						500);
			}
		}
	}
}

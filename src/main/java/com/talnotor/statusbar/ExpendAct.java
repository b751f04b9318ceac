/*
 * Hides the WP8 bar at once and asks for the system panel 100 ms later, both as tasks on the
 * main-thread handler. The screen finishes only when it regains focus while flag bit 2 is set. Its
 * destruction always broadcasts the show intent.
 */
package com.talnotor.statusbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Started when the user drags the WP8 bar down: hides the WP8 bar, pulls down the system
 * notification panel, and closes once the panel is gone and this screen has the focus again.
 * flags: 1 the hide was sent, 2 the panel was expanded.
 */
public class ExpendAct extends Activity {

	int flags;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler.post(new HideStatusBarTask(this));
		flags |= 1;
		handler.postDelayed(new ExpandStatusBarTask(this), 100L);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && (flags & 2) != 0) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops a pending expand task so it cannot run after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		// The WP8 bar comes back once the system panel is done with.
		sendBroadcast(new Intent("com.talnotor.launcher.statusbar.show"));
		super.onDestroy();
	}
}

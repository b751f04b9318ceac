/*
 * Runnable that, when run, makes launcher help views visible, choosing which ones by mode.
 */
package com.lx.launcher.util;

import android.view.View;
import android.widget.TextView;

import com.lx.launcher.AnallLauncher;

final class DelayedVisibilityTask implements Runnable {
	final int mode;
	final AnallLauncher launcher;
	final TextView textView;

	DelayedVisibilityTask(int mode2, AnallLauncher launcher2,
			TextView textView2) {
		mode = mode2;
		launcher = launcher2;
		textView = textView2;
	}

	public void run() {
		// Mode 5 shows only the app help layout; textView is touched only in the other branch, so
		// it may be null for mode 5.
		if (mode == 5) {
			launcher.helpAppLayout.setVisibility(View.VISIBLE);
		} else {
			launcher.helpLayout.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
		}
	}
}

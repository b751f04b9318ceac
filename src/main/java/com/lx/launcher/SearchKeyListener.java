/*
 * Enter runs a search only on key down, but the listener returns true for both down and up, so the
 * view does not handle Enter further. All other keys pass through.
 */
package com.lx.launcher;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
	
	final AnallLauncher launcher;
	
	SearchKeyListener(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handle = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			handle = true;
			if (event.getAction() == KeyEvent.ACTION_DOWN)
				launcher.doSearch();
			break;
		}
		return handle;
	}
	
}

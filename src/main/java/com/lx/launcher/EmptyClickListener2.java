/*
 * Consumes clicks without doing anything, so any view it is attached to reacts to a tap with no
 * effect.
 */
package com.lx.launcher;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
	
	final AnallLauncher launcher;
	
	EmptyClickListener2(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View v) {
	}
	
}

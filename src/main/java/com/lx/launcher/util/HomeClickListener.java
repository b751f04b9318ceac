/*
 * Click handler that calls GuideHelper.dismiss and then GuideHelper.showStep with step 0, in that
 * order, for the same launcher.
 */
package com.lx.launcher.util;

import android.view.View;

import com.lx.launcher.AnallLauncher;

final class HomeClickListener implements View.OnClickListener {
	final AnallLauncher launcher;

	HomeClickListener(AnallLauncher launcher2) {
		launcher = launcher2;
	}

	public void onClick(View v) {
		GuideHelper.dismiss(launcher);
		GuideHelper.showStep(launcher, 0);
	}
}

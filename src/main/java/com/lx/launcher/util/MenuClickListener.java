/*
 * Click handler that clears the guide views from the launcher and then records help step 31 in its
 * settings.
 */
package com.lx.launcher.util;

import android.view.View;

import com.lx.launcher.AnallLauncher;

final class MenuClickListener implements View.OnClickListener {
	final AnallLauncher launcher;

	MenuClickListener(AnallLauncher launcher2) {
		launcher = launcher2;
	}

	public void onClick(View v) {
		GuideHelper.clearViews(launcher);
		launcher.settings.setHelpStep(31);
	}
}

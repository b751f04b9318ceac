/*
 * When an animation ends, hides the launcher's initial app-list icon and moves the guide to step
 * 5, but only when the settings state flags equal exactly 15. Start and repeat events are ignored.
 */
package com.lx.launcher;

import android.view.View;
import android.view.animation.Animation;

import com.lx.launcher.util.GuideHelper;

class AnimationEndListener implements Animation.AnimationListener {
	
	final AnallLauncher launcher;
	
	AnimationEndListener(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		launcher.initAppListIcon.setVisibility(View.GONE);
		if (launcher.settings.getStateFlags() == 15) {
			GuideHelper.showStep(launcher, 5);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}

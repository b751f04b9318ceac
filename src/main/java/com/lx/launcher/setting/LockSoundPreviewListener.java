/*
 * Plays the sound at this listener's index in LauncherUtil.soundResIds without choosing it, so the
 * index must lie within that array.
 */
package com.lx.launcher.setting;

import android.view.View;

import com.lx.launcher.util.LauncherUtil;

class LockSoundPreviewListener implements View.OnClickListener{
	final LockSoundListAct activity;
	final int index;

	LockSoundPreviewListener(LockSoundListAct act, int i) {
		activity = act;
		index = i;
	}

	@Override
	public void onClick(View v) {
		activity.playSound(LauncherUtil.soundResIds[index]);
	}
}

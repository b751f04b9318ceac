/*
 * Scrolls the sound list to the sound passed in as extral_value; values that are null or lack the
 * sound_ prefix leave the scroll position alone.
 */
package com.lx.launcher.setting;

class LockSoundScrollRunnable implements Runnable {
	final LockSoundListAct activity;

	LockSoundScrollRunnable(LockSoundListAct act) {
		activity = act;
	}

	@Override
	public void run() {
		String soundValue = activity.getIntent().getStringExtra("extral_value");
		if (soundValue != null && soundValue.startsWith("sound_")) {
			int currentSel = Integer.parseInt(soundValue.substring(soundValue.lastIndexOf("_") + 1));
			int scrollTo = 0;
			// For sound_3, the offset is the none item's height plus two sound item heights, while
			// sound_0 scrolls to 0.
			if (currentSel > 0) {
				scrollTo = activity.noneItem.getHeight() + activity.soundItem.getHeight() * (currentSel - 1);
			}
			activity.scrollView.scrollTo(0, scrollTo);
		}
	}
}

/*
 * Ends the sound picker with RESULT_OK and extral_value set to sound_ plus the index, for example
 * sound_2 for index 2, which is the format LockSoundScrollRunnable parses back.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LockSoundSelectListener implements View.OnClickListener {
	final LockSoundListAct activity;
	final int index;

	LockSoundSelectListener(LockSoundListAct act, int i) {
		activity = act;
		index = i;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("extral_value", "sound_" + index);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}

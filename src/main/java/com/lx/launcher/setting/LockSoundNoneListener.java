/*
 * Ends the sound picker with RESULT_OK and the string none in extral_value, the same extra that
 * LockSoundSelectListener fills with sound_ plus an index.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LockSoundNoneListener implements View.OnClickListener{
	final LockSoundListAct activity;

	LockSoundNoneListener(LockSoundListAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("extral_value", "none");
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}

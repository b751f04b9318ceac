/*
 * Opens a system chooser for audio content from LockSoundListAct, with the result coming back
 * under request code 1.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.View;

/**
 * The last row of the sound list: picks a sound file; onActivityResult (request 1) takes its path
 * from the media store.
 */
class LockSoundDefaultListener implements View.OnClickListener {
	final LockSoundListAct activity;

	LockSoundDefaultListener(LockSoundListAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// The MIME wildcard lets any audio type be picked; GET_CONTENT returns a content URI
		// rather than a path.
		intent.setType("audio/*");
		activity.startActivityForResult(intent, 1);
	}
}

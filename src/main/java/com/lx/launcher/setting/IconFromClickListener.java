/*
 * Launches a picture picker from IconPickAct; both attempts use request code 1, so the result
 * arrives under one request code whichever app answers.
 */
package com.lx.launcher.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * "From gallery": picks an image for request 1, which IconPickAct hands to the cropper. Falls back
 * to a GET_CONTENT image chooser when no app handles PICK; if neither exists, nothing happens.
 */
class IconFromClickListener implements View.OnClickListener {
	final IconPickAct activity;

	IconFromClickListener(IconPickAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
		} catch (ActivityNotFoundException e) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			try {
				activity.startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e1) {
			}
		}
	}
}

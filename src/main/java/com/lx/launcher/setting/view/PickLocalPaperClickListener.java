/*
 * The click first tries the gallery pick and then a generic image chooser. Both use request code
 * 24, so the tab's result handling sees the same code whichever one ran.
 */
package com.lx.launcher.setting.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The "from the phone" item of the local paper tab: picks a picture, which the tab then has cropped
 * (request 24, then 25).
 */
class PickLocalPaperClickListener implements View.OnClickListener {
	final LockScreenPaperTab tab;

	PickLocalPaperClickListener(LockScreenPaperTab tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		try {
			tab.activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 24);
		} catch (ActivityNotFoundException e) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			try {
				tab.activity.startActivityForResult(intent, 24);
			} catch (ActivityNotFoundException e1) {
			}
		}
	}
}

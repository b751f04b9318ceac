/*
 * Opens the website in a viewer app. Any exception from starting the activity, such as no app
 * handling the URI, is caught, and the click then does nothing.
 */
package com.lx.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreWebsiteClickListener implements View.OnClickListener {
	
	final MoreAct activity;
	
	MoreWebsiteClickListener(MoreAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			Uri uri = Uri.parse("http://www.launcher.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (Exception e) {

		}
	}
	
}

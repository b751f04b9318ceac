/*
 * Handles the update dialog's cancel button. When forceUpdate was set, it leaves the app: through
 * exitApp if the activity is a com.app.common.Activity, otherwise through finish. Without
 * forceUpdate the click does nothing.
 */
package com.lx.launcher.task;

import android.view.View;

import com.app.common.Activity;

class DismissClickListener implements View.OnClickListener {

	final UpdateCheckTask owner;
	final boolean closeOnClick;

	DismissClickListener(UpdateCheckTask owner, boolean forceUpdate) {
		super();
		this.owner = owner;
		this.closeOnClick = forceUpdate;
	}

	@Override
	public void onClick(View v) {
		if (closeOnClick) {
			if (owner.activity2 instanceof Activity)
				((Activity) owner.activity2).exitApp();
			else
				owner.activity2.finish();
			return;
		}
	}
}

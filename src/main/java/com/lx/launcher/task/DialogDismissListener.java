/*
 * Called however the update dialog closes. It stores the server version held in position as the
 * version hit. UpdateCheckTask compares this value on background checks so that it does not prompt
 * again for the same version.
 */
package com.lx.launcher.task;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {
	final UpdateCheckTask owner;
	final int position;

	DialogDismissListener(UpdateCheckTask owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.settings.setVersionHit(position);
	}
}

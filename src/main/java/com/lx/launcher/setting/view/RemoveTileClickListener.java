/*
 * Asks for confirmation before removing a tile. OK passes control to RemoveConfirmListener, which
 * returns the deletion result, and Cancel to RemoveCancelListener, which does nothing.
 */
package com.lx.launcher.setting.view;

import android.view.View;

import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class RemoveTileClickListener implements View.OnClickListener {
	
	RemoveTileClickListener(TileSettingView host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		new MessageDialog(host.activity).setTitle(host.activity.getString(R.string.warning)).setMessage(
				host.activity.getString(R.string.warning_msg_remove_tile)).setPositiveButton(
				host.activity.getString(R.string.ok), new RemoveConfirmListener(this)).setNegativeButton(
				host.activity.getString(R.string.cancel), new RemoveCancelListener(this)).show();
	}
	
	final TileSettingView host;
	
}

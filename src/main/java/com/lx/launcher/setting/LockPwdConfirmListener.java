/*
 * Handles the OK button of the disable-password dialog that LockPwdSwitchListener builds. A typed
 * password that matches the stored one clears the password and turns the switch and state off.
 * Anything else opens a separate error dialog.
 */
package com.lx.launcher.setting;

import android.text.TextUtils;
import android.view.View;

import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class LockPwdConfirmListener implements View.OnClickListener {
	final LockPwdSwitchListener switchListener;
	final MessageDialog dialog;

	LockPwdConfirmListener(LockPwdSwitchListener switchListener, MessageDialog dialog) {
		this.switchListener = switchListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		final String inputPwd = dialog.getInputText();
		// An empty entry never matches, even when the stored password is empty, so clearing needs
		// a non-empty correct password.
		if (!TextUtils.isEmpty(inputPwd) && inputPwd.equals(switchListener.activity.pwdManager.getPassword())) {
			switchListener.activity.pwdManager.setPassword("");
			switchListener.activity.seekButton.setState(false);
			switchListener.activity.updateState(false);
		} else {
			MessageDialog errorDialog = new MessageDialog(switchListener.activity);
			errorDialog.setMessage(switchListener.activity.getString(R.string.pwd_current_error))
					.setNegativeButton(switchListener.activity.getString(R.string.lock_pop_colse), null).show();
		}
	}
}

/*
 * Checks the current-password field as it is typed. Once the entry is at least as long as the
 * saved password but differs from it, the field is cleared and the current-password error is
 * shown.
 */
package com.lx.launcher.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lx.launcher8pro2.R;

class PwdSetCurrentWatcher implements TextWatcher {
	final PwdSetAct activity;
	PwdSetCurrentWatcher(PwdSetAct act){
		activity = act;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!TextUtils.isEmpty(s)) {
			final String input = s.toString();
			// Shorter entries are not judged yet. Clearing the field calls this method again with
			// empty text, which the isEmpty check skips.
			if (input.length() >= activity.savedPassword.length() && !input.equals(activity.savedPassword)) {
				// 密码错误
				activity.currentPwdInput.setText("");
				activity.showMessage(R.string.pwd_current_error);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}

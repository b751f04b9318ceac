/*
 * Checks the current-password field against the saved password as the user types.
 */
package com.lx.launcher.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lx.launcher8pro2.R;

class PwdPrefixWatcher implements TextWatcher {
	final HiddenAppPwdAct pwdAct;

	PwdPrefixWatcher(HiddenAppPwdAct pwdAct) {
		this.pwdAct = pwdAct;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		if (!TextUtils.isEmpty(text)) {
			String str = text.toString();
			// Judges only when the input reaches the saved length; with saved "1234", "999" passes
			// unchecked while "9999" is cleared and flagged.
			if ((str.length() >= this.pwdAct.savedPassword.length())
					&& (!str.equals(this.pwdAct.savedPassword))) {
				// setText("") fires onTextChanged again with empty text, which the isEmpty check
				// stops.
				this.pwdAct.oldPwdInput.setText("");
				this.pwdAct.showMessage(R.string.pwd_current_error);
			}
		}
	}
}

/*
 * Watches the confirm-password field and warns when it can no longer match the new password.
 */
package com.lx.launcher.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lx.launcher8pro2.R;

class PwdMatchWatcher implements TextWatcher {
	final HiddenAppPwdAct pwdAct;

	PwdMatchWatcher(HiddenAppPwdAct pwdAct) {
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
			String newPwd = this.pwdAct.newPwdInput.getText().toString();
			String confirmPwd = text.toString();
			// Warns only once the confirmation is at least as long as the new password and still
			// differs: with new "1234", typing "12" stays silent while "1235" warns.
			if ((confirmPwd.length() >= newPwd.length()) && (!confirmPwd.equals(newPwd)))
				this.pwdAct.showMessage(R.string.pwd_time_error);
		}
	}
}

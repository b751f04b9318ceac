/*
 * Compares the confirmation field with the new password as it is typed. Once the entry is at least
 * as long as the first password but not equal to it, the mismatch error is shown and the typed
 * text is left in place.
 */
package com.lx.launcher.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lx.launcher8pro2.R;

class PwdSetTimeWatcher implements TextWatcher {
	final PwdSetAct activity;
	PwdSetTimeWatcher(PwdSetAct act){
		activity = act;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!TextUtils.isEmpty(s)) {
			final String firstPwd = activity.newPwdInput.getText().toString();
			final String input = s.toString();
			if (input.length() >= firstPwd.length() && !input.equals(firstPwd)) {
				// 密码不一致
				activity.showMessage(R.string.pwd_time_error);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}

/*
 * Shows the lock screen password settings as a single tab, with a state label, a SeekButton switch
 * and a modify button, all backed by LockScreenConfig. Text colours and the switch theme are
 * chosen once, from isLockEnabled. On each resume, updateState sets the label, the modify button's
 * visibility and the switch from whether a non-empty password is stored.
 */
package com.lx.launcher.setting;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnotor.screenlock.config.LockScreenConfig;
import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher8pro2.R;

public class LockPwdAct extends ViewPageAct
{
	LockScreenConfig pwdManager;
	
	private View settingView;
	
	SeekButton seekButton;
		
	@Override
	protected void initPages() {
		titleView.setText(
				getString(R.string.lock_screen_settings));

		pwdManager = new LockScreenConfig(this);

		initViews();
		
		addTab(getString(
				R.string.lock_set_pwd), settingView);
	}

	private void initViews()
	{
		settingView = LayoutInflater.from(this).inflate(R.layout.layout_lock_pwd_setting_wp8, null);
		((TextView)settingView.findViewById(R.id.set_item_text)).setText(R.string.state);
		// isLockEnabled tells whether the lock is on. This drives the text
		// colours and the switch theme.
		boolean isSecured = pwdManager.isLockEnabled();
		// White when locked and black otherwise; the colour is used for the state label and the
		// modify button.
		int color = isSecured ? Color.WHITE : Color.BLACK;
		((TextView)settingView.findViewById(R.id.set_item_about)).setTextColor(color);

		seekButton = (SeekButton)settingView.findViewById(R.id.set_item_btn);
		seekButton.setFitColor(pwdManager.getThemeColor());
		if (isSecured) {
			seekButton.setThemeColor(20);
		} else {
			seekButton.setThemeColor(10);
		}
		seekButton.setOnTouchOverListener(new LockPwdSwitchListener(this));
		
		Button button = (Button)settingView.findViewById(R.id.btn_pwd_modify);
		button.setBackgroundResource(getButtonBackground());
		button.setTextColor(color);
		button.setOnClickListener(new LockPwdModifyListener(this));
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Here, secured means that a non-empty password is stored, which is a different check from
		// the isLockEnabled one used for the colours.
		boolean isSecured = !(TextUtils.isEmpty(pwdManager.getPassword()));
		updateState(isSecured);
	}
	
	final void updateState(final boolean isSecured)
	{
		int resId = isSecured ? R.string.open : R.string.close;
		((TextView)settingView.findViewById(R.id.set_item_about)).setText(resId);
		// Without a password the modify button is GONE, so it also takes no space.
		settingView.findViewById(R.id.btn_pwd_modify).setVisibility(isSecured ? View.VISIBLE : View.GONE);
		seekButton.setState(isSecured);
	}
}

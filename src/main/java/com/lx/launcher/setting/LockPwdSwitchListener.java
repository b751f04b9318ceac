/*
 * Reacts to the lock switch being dragged. Dragging right asks PwdSetAct for a new password under
 * request code 1. Dragging left asks for the current password before disabling.
 */
package com.lx.launcher.setting;

import android.content.Intent;

import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class LockPwdSwitchListener implements SeekButton.TouchOverListener {
	final LockPwdAct activity;

	LockPwdSwitchListener(LockPwdAct act) {
		activity = act;
	}

	@Override
	public void onTouchOver(SeekButton seekButton, boolean toRight) {
		if (toRight) {
			// 打开密码锁
			Intent intent = new Intent(activity, PwdSetAct.class);
			activity.startActivityForResult(intent, 1);
		} else {
			// 关闭密码锁
			activity.seekButton.setState(true);
			MessageDialog dialog = new MessageDialog(activity);
			dialog.setMessage(activity.getString(R.string.lock_input_hit)).setInputVisible(true)
					.setPositiveButton(activity.getString(R.string.ok), new LockPwdConfirmListener(this, dialog))
					.setNegativeButton(activity.getString(R.string.cancel), null);
			dialog.show();
		}
	}
}

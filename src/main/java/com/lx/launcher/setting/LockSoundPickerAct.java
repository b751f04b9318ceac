/*
 * Shows the current lock and unlock sounds and lets the user change either one through
 * LockSoundListAct. Each row starts that list with the stored value under "extral_value", using
 * request code 1 for the lock sound and 2 for the unlock sound. A returned "none" or "sound_<n>"
 * is saved as is; any other value is taken as a file path, copied into the app's files directory,
 * and saved as the copy's absolute path. After each save LockScreenService is started, which also
 * delivers a new start command if it is already running.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotor.screenlock.LockScreenService;
import com.talnotor.screenlock.config.LockScreenConfig;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher8pro2.R;

import java.io.File;

public class LockSoundPickerAct extends ViewPageAct implements View.OnClickListener{
	
	private View rootView3;
	private LinearLayout lockSoundLinear;
	private LinearLayout unlockSoundLinear;
	private TextView lockSoundText;
	private TextView unlockSoundText;
	private LockScreenConfig soundSettings;
	
	@Override
	protected void initPages() {
		titleView.setText(getString(R.string.lock_screen_settings));
		soundSettings = new LockScreenConfig(this);
		initViews();
		addTab(getString(R.string.is_show_lock_sound), rootView3);
	}
	private void initViews() {
		rootView3 = LayoutInflater.from(this).inflate(R.layout.layout_lock_sound_setting_wp8, null);
		lockSoundLinear = (LinearLayout) rootView3.findViewById(R.id.lock_sound_linear);
		lockSoundLinear.setOnClickListener(this);
		unlockSoundLinear = (LinearLayout) rootView3.findViewById(R.id.unlock_sound_linear);
		unlockSoundLinear.setOnClickListener(this);
		
		lockSoundText = (TextView) rootView3.findViewById(R.id.lock_sound_text);
		// Both labels use fixed grey and black whatever the theme.
		lockSoundText.setBackgroundColor(Color.parseColor("#dddddd"));
		lockSoundText.setTextColor(Color.BLACK);
		showSoundName(lockSoundText, soundSettings.getLockSound());
		
		unlockSoundText = (TextView) rootView3.findViewById(R.id.unlock_sound_text);
		unlockSoundText.setBackgroundColor(Color.parseColor("#dddddd"));
		unlockSoundText.setTextColor(Color.BLACK);
		showSoundName(unlockSoundText, soundSettings.getUnlockSound());
	}
	/**
	 * Maps a stored value to a label: null or "none" gives the none text; "sound_12" takes the
	 * digits after the last underscore, 12, and shows soundNameIds[12]; anything else, such as a
	 * copied file path, shows the user-defined text. A non-numeric or out-of-range suffix throws.
	 */
	private void showSoundName(TextView text, String value) {
		if (value == null || "none".equals(value)) {
			text.setText(getString(R.string.lock_sound_none));
		} else if (value.startsWith("sound_")) {
			int index = Integer.parseInt(value.substring(value.lastIndexOf("_") + 1));
			text.setText(LauncherUtil.soundNameIds[index]);
		} else {
			text.setText(getString(R.string.lock_sound_user_defined));
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
		case R.id.lock_sound_linear:
			intent = new Intent(this, LockSoundListAct.class);
			intent.putExtra("extral_value", soundSettings.getLockSound());
			startActivityForResult(intent, 1);
			break;
		case R.id.unlock_sound_linear:
			intent = new Intent(this, LockSoundListAct.class);
			intent.putExtra("extral_value", soundSettings.getUnlockSound());
			startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && data != null) {
			String filename = data.getStringExtra("extral_value");
			showSoundName(lockSoundText, filename);
			// Built-in and none values are stored directly; a user file is copied to the fixed
			// name "locksound" in getFilesDir(), and a failed copy stores null.
			if (filename != null && !filename.startsWith("sound_") && !filename.equals("none")) {
				File dest = new File(getFilesDir(), "locksound");
				if (LauncherUtil.copyFile(filename, dest)) {
					soundSettings.setLockSound(dest.getAbsolutePath());
				} else {
					soundSettings.setLockSound(null);
				}
			} else {
				soundSettings.setLockSound(filename);
			}
			
			startService(new Intent(this, LockScreenService.class));
		} else if (requestCode == 2 && data != null) {
			String filename = data.getStringExtra("extral_value");
			showSoundName(unlockSoundText, filename);
			// Same steps as the lock branch, with the "unlocksound" copy and the unlock setting.
			if (filename != null && !filename.startsWith("sound_") && !filename.equals("none")) {
				File dest = new File(getFilesDir(), "unlocksound");
				if (LauncherUtil.copyFile(filename, dest)) {
					soundSettings.setUnlockSound(dest.getAbsolutePath());
				} else {
					soundSettings.setUnlockSound(null);
				}
			} else {
				soundSettings.setUnlockSound(filename);
			}
			
			startService(new Intent(this, LockScreenService.class));
		}
		// super runs for every result, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Starts ColorPickerAct with type 2 plus title and prompt strings, under request code 17. The
 * settings page then reads the chosen color and its display name from the reply's extral_value and
 * extral_name extras.
 */
package com.lx.launcher.setting.view;

import com.lx.launcher.setting.ColorPickerAct;
import android.content.Intent;
import android.view.View;

import com.lx.launcher8pro2.R;

class TextColorClickListener implements View.OnClickListener {

	final LockScreenSettingView page;

	TextColorClickListener(LockScreenSettingView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page.context, ColorPickerAct.class);
		intent.putExtra("extral_type", 2);
		intent.putExtra("extral_title", page.activity.getString(R.string.lock_screen_settings));
		intent.putExtra("extral_text", page.activity.getString(R.string.select_colors));
		page.activity.startActivityForResult(intent, 17);
	}
}

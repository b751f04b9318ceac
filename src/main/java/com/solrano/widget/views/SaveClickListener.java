/*
 * Handles the save button. The name comes from helper.presetName when that is set, otherwise from
 * the input field. A non-empty name shows a progress dialog, takes the screenshot and starts a
 * SaveThread with both; an empty name only hides the save sheet.
 */
package com.solrano.widget.views;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solrano.widget.WidgetFileManager;
import com.solrano.widget.WidgetResources;

class SaveClickListener implements View.OnClickListener {
	final SaveWidgetHelper helper;
	final EditText nameInput;
	final WidgetFileManager widget;
	final View rootView;

	SaveClickListener(SaveWidgetHelper helper, EditText nameInput, WidgetFileManager widget, View rootView) {
		this.helper = helper;
		this.nameInput = nameInput;
		this.widget = widget;
		this.rootView = rootView;
	}

	@Override
	public void onClick(View v) {
		String name = "";
		if (TextUtils.isEmpty(helper.presetName))
			name = nameInput.getText().toString();
		else
			name = helper.presetName;

		if (!TextUtils.isEmpty(name)) {
			ProgressDialog progressDialog = ProgressDialog.show(helper.activity, helper.activity.getString(WidgetResources.String.widget_save),
					helper.activity.getString(WidgetResources.String.please_wait));

			// The screenshot is taken here, on the click thread, before the background thread
			// starts.
			Bitmap screenshot = helper.activity.getScreenshot();
			SaveThread thread = new SaveThread(this, name, screenshot, progressDialog);
			thread.start();
		} else
			helper.hide();
	}
}

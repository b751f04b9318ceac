/*
 * Returns the tapped grid item to the icon picker's caller with RESULT_OK, then closes the picker.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

class IconPickItemClickListener implements AdapterView.OnItemClickListener {
	final IconPickAct activity;

	IconPickItemClickListener(IconPickAct act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object object = parent.getItemAtPosition(position);
		Intent intent = new Intent();
		// Bitmap items travel in the return-data extra, and any other item is cast to String and
		// sent as extral_info, so items must be one of those two types.
		if (object instanceof Bitmap) {
			intent.putExtra("return-data", (Bitmap) object);
		} else {
			String fileName = (String) object;
			intent.putExtra("extral_info", fileName);
		}
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}

/*
 * Handles a tap on a row by returning that entry's parent folder in the "dir" extra with
 * RESULT_OK, then closing the activity.
 */
package com.lx.launcher.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final ImageBrower owner;
	
	ItemClickListener(ImageBrower owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
		Object obj = adapter.getItemAtPosition(pos);
		if (obj != null) {
			ImageItem item = (ImageItem) obj;
			// Reuses the launching intent as the result intent, so extras the caller sent come
			// back with it.
			Intent intent = owner.getIntent();
			intent.putExtra("dir", item.parentPath);
			owner.setResult(Activity.RESULT_OK, intent);
			owner.finish();
		}
	}
}

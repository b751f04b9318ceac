/*
 * Returns the tapped ImageBucket's directory to the caller as extra "path" with RESULT_OK, then
 * closes PickPathActivity.
 */
package com.solrano.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.widget.api.ImageBucket;

/**
 * 路径项点击监听器
 * 
 */
class PathItemClickListener implements AdapterView.OnItemClickListener {

	final PickPathActivity activity;

	PathItemClickListener(PickPathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageBucket bucket = (ImageBucket) parent.getItemAtPosition(position);
		// A null row item is ignored and the picker stays open; the launch Intent is reused as the
		// result, so its existing extras return too.
		if (bucket != null) {
			Intent result = activity.getIntent();
			result.putExtra("path", bucket.directory);
			activity.setResult(Activity.RESULT_OK, result);
			activity.finish();
		}
	}
}

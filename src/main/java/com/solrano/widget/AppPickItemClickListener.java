/*
 * Ends the app picker by returning the tapped AppInfo's key and intent as extras "info.title" and
 * "info.intent" with RESULT_OK, then finishing the activity.
 */
package com.solrano.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.widget.api.AppInfo;

/**
 * 应用选择项点击监听器
 * 
 */
class AppPickItemClickListener implements AdapterView.OnItemClickListener {

	final PickAppActivity activity;

	AppPickItemClickListener(PickAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo info = (AppInfo) parent.getItemAtPosition(position);
		// The launch Intent is reused as the result, so any extras it already carried go back
		// along with the new ones.
		Intent intent = activity.getIntent();
		intent.putExtra("info.title", info.key);
		intent.putExtra("info.intent", info.intent);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}

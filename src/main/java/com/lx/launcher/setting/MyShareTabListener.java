/*
 * Opens MyShareThemeAct on the page that matches the tapped counter and passes lastQuery as
 * counts.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.View;

import com.lx.launcher8pro2.R;

class MyShareTabListener implements View.OnClickListener {
	final MyShareAct activity;

	MyShareTabListener(MyShareAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// The check views choose page 1 and the not-pass views choose page 2, while any other id
		// falls back to page 0.
		int item = 0;
		switch (v.getId()) {
		case R.id.tv_check_title:
		case R.id.tv_check:
			item = 1;
			break;
		case R.id.tv_notpass_title:
		case R.id.tv_notpass:
			item = 2;
			break;
		default:
			break;
		}
		Intent intent = new Intent(activity, MyShareThemeAct.class);
		intent.putExtra("which_page", item);
		intent.putExtra("counts", activity.lastQuery);
		activity.startActivity(intent);
	}
}

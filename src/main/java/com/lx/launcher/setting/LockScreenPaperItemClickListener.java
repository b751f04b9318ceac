/*
 * Opens the wallpaper detail screen for one grid position. It passes the activity's whole paper
 * list as a Serializable, its paper type, and the position fixed at construction rather than
 * anything read from the clicked view.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class LockScreenPaperItemClickListener implements View.OnClickListener{
	final LockScreenPaperListAct.PaperAdapter parentAdapter;
	final int position;

	LockScreenPaperItemClickListener(LockScreenPaperListAct.PaperAdapter adapter, int pos) {
		parentAdapter = adapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parentAdapter.activity.context, LockScreenPaperDetailAct.class);
		intent.putExtra("extral_value", (Serializable)parentAdapter.activity.paperList);
		intent.putExtra("papertype", parentAdapter.activity.paperType);
		intent.putExtra("extral_value1", position);
		parentAdapter.activity.startActivity(intent);
	}
}

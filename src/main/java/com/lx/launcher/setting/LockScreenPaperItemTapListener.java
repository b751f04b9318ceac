/*
 * Starts the detail screen exactly as LockScreenPaperItemClickListener does, with the full paper
 * list, the paper type and a position.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class LockScreenPaperItemTapListener implements View.OnClickListener {
	final LockScreenPaperListAct.PaperAdapter parentAdapter;
	final int position;
	LockScreenPaperItemTapListener(LockScreenPaperListAct.PaperAdapter adapter, int pos) {
		parentAdapter = adapter;
		position = pos;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(parentAdapter.activity.context, LockScreenPaperDetailAct.class);
		intent.putExtra("extral_value", (Serializable) parentAdapter.activity.paperList);
		intent.putExtra("papertype", parentAdapter.activity.paperType);
		// The position is captured when the listener is created, so a recycled row needs a fresh
		// listener to open the right paper.
		intent.putExtra("extral_value1", position);
		parentAdapter.activity.startActivity(intent);
	}
}

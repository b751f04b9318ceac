/*
 * Behaves the same as PaperDetailClickListener: it opens the detail screen with the list, type and
 * position under request 25. Despite its name it is a plain click listener, registered on the
 * whole grid cell.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.LockScreenPaperDetailAct;

import java.io.Serializable;

class PaperDetailLongClickListener implements View.OnClickListener {
	
	PaperDetailLongClickListener(LockScreenPaperTab.PaperAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.tab.activity, LockScreenPaperDetailAct.class);
		intent.putExtra("extral_value", (Serializable) adapter.tab.paperList);
		intent.putExtra("papertype", adapter.tab.paperType);
		intent.putExtra("extral_value1", position);
		adapter.tab.activity.startActivityForResult(intent, 25);
	}
	
	final LockScreenPaperTab.PaperAdapter adapter;
	final int position;
	
}

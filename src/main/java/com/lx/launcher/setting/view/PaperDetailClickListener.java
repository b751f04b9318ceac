/*
 * Opens the paper detail screen on click. It passes the whole paper list, the paper type and the
 * clicked position, and expects a result under request 25, the same code the tab handles for
 * finished crops.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.LockScreenPaperDetailAct;

import java.io.Serializable;

class PaperDetailClickListener implements View.OnClickListener {
	
	PaperDetailClickListener(LockScreenPaperTab.PaperAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.tab.activity, LockScreenPaperDetailAct.class);
		// The list is an ArrayList, which implements Serializable, so this cast holds as long as
		// paperList keeps that type.
		intent.putExtra("extral_value", (Serializable) adapter.tab.paperList);
		intent.putExtra("papertype", adapter.tab.paperType);
		intent.putExtra("extral_value1", position);
		adapter.tab.activity.startActivityForResult(intent, 25);
	}
	
	final LockScreenPaperTab.PaperAdapter adapter;
	final int position;
	
}

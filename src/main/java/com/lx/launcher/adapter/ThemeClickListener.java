/*
 * Opens the theme detail screen for the download record in the clicked row, building a ThemeInfo
 * from the record's info; nothing opens when the adapter has no context.
 */
package com.lx.launcher.adapter;

import android.view.View;

import com.lx.launcher.model2.ThemeInfo;
import com.lx.launcher.setting.ThemeDetailActivityV2;

import z.hol.net.download.task.DownloadRecord;

class ThemeClickListener extends IndexedClickListener {
	final DownloadAdapter adapter;
	
	ThemeClickListener(DownloadAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v, int position) {
		DownloadRecord task = (DownloadRecord) adapter.getItem(position);
		ThemeInfo info = ThemeInfo.fromJson(task.getInfo());
		if (adapter.context != null) {
			ThemeDetailActivityV2.start(adapter.context, info);
		}
	}
}

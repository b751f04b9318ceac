/*
 * Opens ThemeDetailAct for a tapped grid item, passing that ThemeConfig's version as extral_id.
 * ThemeListPage attaches this listener only for status 3, and a null item at the position is
 * ignored.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lx.launcher.setting.ThemeDetailAct;
import com.lx.launcher.setting.bean.ThemeConfig;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {

	final ThemeListPage page;

	ThemeItemClickListener(ThemeListPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ThemeConfig theme = (ThemeConfig) parent.getItemAtPosition(position);
		if (theme != null) {
			Intent intent = new Intent(page.activity, ThemeDetailAct.class);
			intent.putExtra("extral_id", theme.version);
			page.activity.startActivity(intent);
		}
	}
}

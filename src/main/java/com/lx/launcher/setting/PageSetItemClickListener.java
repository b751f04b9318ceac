/*
 * Highlights the tapped position in the menu bar, then shows the page at that same position.
 */
package com.lx.launcher.setting;

import android.view.View;
import android.widget.AdapterView;

class PageSetItemClickListener implements AdapterView.OnItemClickListener {
	final  PageSetAct activity;
	PageSetItemClickListener(PageSetAct act) {
		activity = act;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.menuBar.setClickedView(position);
		activity.showPage(position);
	}
}

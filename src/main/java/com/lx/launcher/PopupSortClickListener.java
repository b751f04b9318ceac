/*
 * Maps the sort popup's choice to a sort type on the theme config: item 2 gives 1, item 3 gives 2
 * and any other view gives 0. The popup is then dismissed.
 */
package com.lx.launcher;

import android.view.View;
import android.widget.PopupWindow;

import com.lx.launcher8pro2.R;

class PopupSortClickListener implements View.OnClickListener {
	
	final AnallLauncher launcher;
	final PopupWindow popup;
	
	PopupSortClickListener(AnallLauncher launcher, PopupWindow popup) {
		this.launcher = launcher;
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pop_item2:
			launcher.themeConfig.setSortType(1);
			break;
		case R.id.pop_item3:
			launcher.themeConfig.setSortType(2);
			break;
		default:
			launcher.themeConfig.setSortType(0);
			break;
		}
		popup.dismiss();
		
	}
	
}

/*
 * Handles taps in the app grid in one of two ways: it opens the index dialog, or it launches the
 * tapped app, counts the launch and hides the soft keyboard.
 */
package com.lx.launcher;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.talnotor.app.model.AppInfo;
import com.lx.launcher.view.IndexDialog;
import com.lx.launcher8pro2.R;

class AppItemClickListener implements AdapterView.OnItemClickListener {
	
	final AnallLauncher launcher;
	
	AppItemClickListener(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo appInfo = (AppInfo) parent.getItemAtPosition(position);
		// The index dialog opens for the entry whose id is -99, or for the first visible row while
		// the adapter is in search mode. Every other tap launches an app.
		if (appInfo.id == -99 || (launcher.appAdapter.isSearchMode() && parent.getFirstVisiblePosition() == position)) {
			IndexDialog menu = new IndexDialog(launcher, R.style.noTitleDialog, launcher.appGrid, launcher.appAdapter);
			menu.updatePadding(launcher.statusBarHeight);
			menu.setCanceledOnTouchOutside(true);
			menu.show();
			launcher.menuDialog = menu;
		} else {
			launcher.startActivitySafely(launcher, appInfo.intent, true);
			// Only entries with a non-negative id have their launch count incremented and saved
			// back through the model.
			if (appInfo.id >= 0) {
				appInfo.launchCount++;
				launcher.model.addAppInfo(appInfo);
			}
			
			// 收起键盘
			InputMethodManager manager = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		
	}
	
}

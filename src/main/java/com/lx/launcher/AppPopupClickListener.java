/*
 * Runs the action chosen in an app's popup menu (pin to screen, hide, uninstall or a package
 * action), then dismisses the popup every time, even for an unknown id.
 */
package com.lx.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.talnotor.app.model.AppInfo;
import com.lx.launcher.util.AppActions;
import com.lx.launcher8pro2.R;

class AppPopupClickListener implements View.OnClickListener {
	
	final AnallLauncher launcher;
	final AppInfo appInfo;
	final PopupWindow popup;
	
	AppPopupClickListener(AnallLauncher launcher, AppInfo appInfo, PopupWindow popup) {
		this.launcher = launcher;
		this.appInfo = appInfo;
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pop_item1:
			launcher.pinToScreen(appInfo);
			break;
		case R.id.pop_item2:
			// hidden = 1 is saved through the model before the grid refresh, so the refresh
			// already sees the new flag.
			appInfo.hidden = 1;
			launcher.model.addAppInfo(appInfo);
			
			// 刷新app列表
			launcher.appGrid.setFilterText("");
			break;
		case R.id.pop_item3: {
			// The uninstall URI uses the "package" scheme with the launch intent's package name,
			// so that intent must carry a non-null component.
			Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", appInfo.intent.getComponent().getPackageName(), null));
			launcher.startActivity(intent);
			break;
		}
		case R.id.pop_item6:
			AppActions.performAction(launcher, appInfo.intent.getComponent().getPackageName());
			break;
		}
		popup.dismiss();
	}
	
}

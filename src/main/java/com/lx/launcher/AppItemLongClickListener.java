/*
 * Routes adapter item long presses to the launcher's app popup, first dismissing the guide when
 * its shared step is 5.
 */
package com.lx.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.lx.launcher.util.GuideHelper;

class AppItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final AnallLauncher launcher;
	
	AppItemLongClickListener(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (GuideHelper.currentStep == 5) {
			GuideHelper.dismiss(launcher);
		}
		// The popup call's boolean becomes the long-click result, telling the AdapterView whether
		// the event was consumed.
		return launcher.showAppPopup(parent, view, position, id);
	}
	
}

/*
 * Reacts only to broadcasts with a non-empty action. A wallpaper change sets settings state flag
 * 2, and any other action asks the cell of type 4 to update its icon scale.
 */
package com.lx.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lx.launcher.view.DragStateListener;

class WallpaperChangeReceiver extends BroadcastReceiver {
	
	final AnallLauncher launcher;
	
	WallpaperChangeReceiver(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String wallAction = intent.getAction();
		if (!TextUtils.isEmpty(wallAction)) {
			if (Intent.ACTION_WALLPAPER_CHANGED.equals(wallAction)) {
				launcher.settings.setStateFlag(2);
			} else {
				// When no cell of type 4 exists, nothing happens.
				DragStateListener cellLayout = (DragStateListener) launcher.findCellByType(4);
				if (cellLayout != null) {
					cellLayout.updateIconScale();
				}
			}
		}
		
	}
	
}

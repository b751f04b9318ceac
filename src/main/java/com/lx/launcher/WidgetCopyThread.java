/*
 * Does the file work for adding or editing a DIY widget on a background thread. It checks that the
 * name stays inside both widget directories, copies the file, reads the widget data back and posts
 * a WidgetApplyRunnable to the workspace.
 */
package com.lx.launcher;

import android.text.TextUtils;

import com.solrano.widget.WidgetFileManager;
import com.solrano.widget.WidgetFiles;
import com.lx.launcher.util.LauncherUtil;

import java.io.File;
import java.io.IOException;

class WidgetCopyThread extends Thread {
	
	final AddWidgetReceiver owner;
	final String widgetName;
	final boolean edit;
	final String widgetFile;
	final String widgetFileName;
	
	WidgetCopyThread(AddWidgetReceiver owner,String widgetName,boolean edit,String widgetFile,String widgetFileName) {
		this.owner = owner;
		this.widgetName = widgetName;
		this.edit = edit;
		this.widgetFile = widgetFile;
		this.widgetFileName = widgetFileName;
	}

	@Override
	public void run() {
		String fromWidgetFile = widgetName + ".widget";
		// If either directory check fails, for example for a name containing "../", the thread
		// ends with nothing copied or posted.
		if (!isInsideDir(WidgetFiles.widgetDir, fromWidgetFile) || !isInsideDir(AnallApp.widgetDir, fromWidgetFile)) {
			return;
		}

		if (!edit) {
			if (!LauncherUtil.copyFile(WidgetFiles.widgetDir + fromWidgetFile, AnallApp.widgetDir + widgetFile)
					) {
				return;
			} else {
				// After a successful copy, the data is read from the new timestamped file in
				// AnallApp.widgetDir.
				fromWidgetFile = widgetFile;
			}
		} else if (edit && !TextUtils.isEmpty(widgetFileName)) {
			if (!isInsideDir(WidgetFiles.widgetDir, widgetFileName)) {
				return;
			}
			// In edit mode, the read below still uses the original name in AnallApp.widgetDir.
			LauncherUtil.copyFile(AnallApp.widgetDir + fromWidgetFile, WidgetFiles.widgetDir + widgetFileName);
		}

		WidgetFileManager.WidgetData widgetData = WidgetFileManager.readWidgetData(AnallApp.widgetDir, fromWidgetFile);
		if (widgetData != null) {
			owner.launcher.workspace.post(new WidgetApplyRunnable(this,widgetData));
		}
	}

	/**
	 * Compares canonical paths and requires the target to start with the base plus a separator, so
	 * a name that resolves above dir returns false. An IOException also returns false.
	 */
	private static boolean isInsideDir(String dir, String name) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(dir + name).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
}

/*
 * Writes the widget file off the UI thread, then posts a DismissRunnable with the result and file
 * name through rootView so that it runs on the UI thread. An empty helper.widgetName falls back to
 * WidgetFiles.widgetDir, and that directory is created. A unique file name is chosen only when
 * savedName is empty.
 */
package com.solrano.widget.views;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.common.util.FileUtils;
import com.solrano.widget.WidgetFiles;
import com.solrano.widget.WidgetUtils;

class SaveThread extends Thread {
	final SaveClickListener clickListener;
	final String name;
	final Bitmap bitmap;
	final ProgressDialog dialog;

	SaveThread(SaveClickListener clickListener, String name, Bitmap bitmap, ProgressDialog dialog) {
		this.clickListener = clickListener;
		this.name = name;
		this.bitmap = bitmap;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(clickListener.helper.widgetName)) {
			clickListener.helper.widgetName = WidgetFiles.widgetDir;
			FileUtils.ensureDir(clickListener.helper.widgetName);
		}
		String fileName = this.name;
		if (TextUtils.isEmpty(clickListener.helper.savedName))
			fileName = WidgetUtils.uniqueFileName(clickListener.helper.widgetName, this.name, ".widget", false);

		// Directory and name are joined with no separator, so widgetName must end with one.
		int result = clickListener.widget.saveWidgetFile(clickListener.helper.widgetName + fileName + ".widget", bitmap);
		clickListener.rootView.post(new DismissRunnable(this, result, fileName));
	}
}

package com.solrano.widget;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * This class defines a background thread for actually writing the widget to
 * storage.
 */
class SaveWidgetThread extends Thread {
	/** Listener for the save button. */
	final SaveClickListener owner;
	/**
	 * The bare file name, without directory or ".widget".
	 */
	final String path;
	final Bitmap bitmap;
	final ProgressDialog dialog;
	
	/**
	 * Constructor for creating an instance of this class.
	 * 
	 * @param ownerler Listener for the save button
	 * @param fileName Name of the widget file
	 * @param bitmap Graphic image of the widget
	 * @param loader Progress dialog to close when done
	 */
	SaveWidgetThread(SaveClickListener ownerler, String fileName, Bitmap bitmap, ProgressDialog loader) {
		owner = ownerler;
		path = fileName;
		this.bitmap = bitmap;
		dialog = loader;
	}

	@Override
	public void run() {
		// Runs off the UI thread. Completion is posted through the drag layer so the dialogs are
		// dismissed on the UI thread.
		String finalName = path;
		//Make sure this file name is unique
		if(TextUtils.isEmpty(owner.activity.widgetName)) {
			finalName = WidgetUtils.uniqueFileName(owner.activity.widgetPath, path,
					".widget", false);
		}
		//Save the full screen widget to storage
		owner.activity.widgetStore.saveWidgetFile(owner.activity.widgetPath + finalName + ".widget", bitmap);
		//Call back to the UI thread
		owner.activity.dragLayer.post(new SaveCompleteRunnable(this, finalName));
	}
}

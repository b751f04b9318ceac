package com.solrano.widget;

import com.lx.launcher8pro2.R;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.app.common.util.FileUtils;
import com.solrano.widget.views.MessageDialog;

/**
 * This class defines a click listener for saving the current state of the widget
 * to a file.
 */
class SaveClickListener implements View.OnClickListener {
	/** Widget-creator activity managed by this listener. */
	final EditWidgetActivity activity;
	/**
	 * The save dialog. It supplies the name of a new widget, its checkbox requests a launcher
	 * shortcut, and it is dismissed when saving ends.
	 */
	final MessageDialog popup;
	
	/**
	 * Constructor for creating an instance of this class. The parameters are an
	 * activity for the widget-creator and the save dialog.
	 * 
	 * @param parent The activity for the creator
	 * @param popup The save dialog
	 */
	SaveClickListener(EditWidgetActivity parent, MessageDialog popup) {
		activity = parent;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		//Get the last file name
		String lastName;
		//Show a progress dialog
		ProgressDialog progress = ProgressDialog.show(activity,
				activity.getString(R.string.widget_save),
				activity.getString(R.string.please_wait));
		//Capture the bitmap representation of the widget
		Bitmap newName = activity.getScreenshot();

		// An existing widget keeps its file name. Only a new widget takes the name typed into the
		// dialog.
		if(TextUtils.isEmpty(activity.widgetFileName)) {
			lastName = popup.getInputText();
		}
		else {
			lastName = activity.widgetFileName;
		}
		// An empty name cancels the save, and nothing is written.
		if(TextUtils.isEmpty(lastName)) {
			//No name, close the progress dialog and options panel
			progress.dismiss();
			popup.dismiss();
		}
		else {
			// Creates the shared directory when none is set. The thread appends the name directly,
			// so widgetPath must end with a separator.
			if(TextUtils.isEmpty(activity.widgetPath)) {
				//Try and create a directory for all widgets
				activity.widgetPath = WidgetFiles.widgetDir;
				FileUtils.ensureDir(activity.widgetPath);
			}
			//Setup the thread for saving the widget
			SaveWidgetThread saver = new SaveWidgetThread(this, lastName,
					newName, progress);
			//Start the saving
			saver.start();
		}
	}
}

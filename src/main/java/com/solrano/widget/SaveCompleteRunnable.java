package com.solrano.widget;

/**
 * This class defines a callback for notifying that the saving is complete.
 */
class SaveCompleteRunnable implements Runnable {
	/** Thread for saving the widget to storage. */
	final SaveWidgetThread saver;
	/** Final name of the widget file. */
	final String fileName;
	
	/**
	 * Constructor for creating an instance of this class. The parameters are a
	 * thread for saving to storage and the saved widget file's name.
	 * 
	 * @param saved Thread for saving to storage
	 * @param renamed Saved widget file's name
	 */
	SaveCompleteRunnable(SaveWidgetThread saved, String renamed) {
		saver = saved;
		fileName = renamed;
	}

	@Override
	public void run() {
		// An existing widget passes its original name, saver.path. A new widget passes the
		// possibly renamed fileName, and only when the checkbox is ticked.
		if(saver.owner.activity.isNamedWidget()) {
			//This was editing existing widget file
			saver.owner.activity.addToLauncher(saver.path, true, saver.owner.popup.isCheckBoxChecked());
		}
		else if(!saver.owner.activity.isNamedWidget() && saver.owner.popup.isCheckBoxChecked()) {
			//This was a new widget and a home launcher shortcut was requested
			saver.owner.activity.addToLauncher(fileName, false, false);
		}
		//Close the the progress dialog and options panel
		saver.dialog.dismiss();
		saver.owner.popup.dismiss();
		// The editor always closes after a save, whether or not a shortcut was added.
		saver.owner.activity.finish();
	}
}

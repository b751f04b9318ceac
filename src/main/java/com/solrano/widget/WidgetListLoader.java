package com.solrano.widget;

import com.solrano.widget.api.ForecastItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class defines a background thread for loading a list of widget files. It
 * gets the list from the widget file directory.
 */
final class WidgetListLoader extends Thread {
	/** Listener for receipt of the saved widget list. */
	final WidgetFileManager.WidgetListListener listener;

	/**
	 * Constructor for creating an instance of this class. The parameter is a
	 * listener for receiving the list of saved widgets.
	 * 
	 * @param callback Listener for receiving the list of saved widgets
	 */
	WidgetListLoader(WidgetFileManager.WidgetListListener callback) {
		listener = callback;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		// Stays null when the directory is missing or holds no widget files, so the listener
		// receives null rather than an empty list.
		List<ForecastItem> results = null;
		//Get the widget file directory
		File dir = new File(WidgetFiles.widgetDir);
		File[] files;
		if(dir.isDirectory() && (files = dir.listFiles(new WidgetFileFilter(this))) != null && files.length != 0) {
			//Some widget files were found
			results = new ArrayList<ForecastItem>();
			//Iterate over them
			for(int count = 0; count < files.length; count++) {
				//Create the result item
				ForecastItem newItem = new ForecastItem();
				//Use the file's modify date as the time stamp
				newItem.setTimestamp(files[count].lastModified());
				//Set the file name and get the image
				newItem.setTitle(files[count].getName().replace(".widget", ""));
				// Each preview decodes a full image from disk on this background thread.
				newItem.setImage(WidgetFileManager.loadPreview(WidgetFiles.widgetDir, files[count].getName()));
				results.add(newItem);
			}
			//Sort the list
			Collections.sort(results, new WidgetFileManager.NameComparator());
		}
		// The listener is called on this worker thread, not the UI thread.
		if(listener != null) {
			//Send the data to the callback listener
			listener.onListLoaded(results);
		}
	}
}

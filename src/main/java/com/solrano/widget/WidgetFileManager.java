package com.solrano.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.solrano.widget.api.ForecastItem;
import com.solrano.widget.api.WidgetItem;
import com.solrano.widget.api.WidgetRegistry;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.LayoutData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * This class contains methods for reading and writing widget files.
 */
public final class WidgetFileManager {
	/** Reference to the activity used for creating widgets. */
	private EditWidgetActivity activity;

	/**
	 * Constructor for creating an instance of this class. The parameter is an
	 * activity used to create and edit widgets.
	 * 
	 * @param src The activity reference
	 */
	public WidgetFileManager(EditWidgetActivity src) {
		activity = src;
	}

	/**
	 * Write a widget file from its contents. The file layout is:
	 * <ul>
	 * <li>An integer for the total file size, filled in last</li>
	 * <li>An integer for the widget file version</li>
	 * <li>An integer, always 0</li>
	 * <li>An empty UTF string</li>
	 * <li>An integer for the image's byte size, followed by the image data</li>
	 * <li>The overall layout changed field data</li>
	 * <li>An integer for the number of views in the widget</li>
	 * <li>For each view:
	 * <ol>
	 * <li>The view widget code as an integer</li>
	 * <li>The view changed field data</li>
	 * </ol>
	 * </li>
	 * </ul>
	 * 
	 * @param path Target widget file path
	 * @param bitmap Graphic image of the entire widget
	 * @return Integer showing success or failure. 1 is successful, 0 is
	 *         failure.
	 */
	public int saveWidgetFile(String path, Bitmap bitmap) {
		RandomAccessFile raf = null;
		try {
			//Get the file
			File file = new File(path);
			// An existing file is deleted first because "rwd" mode does not truncate. Without
			// this, a shorter save would leave old bytes past its end and the stored total size
			// would be too large.
			if(file.exists()) {
				file.delete();
			}
			//Create a new RAF object
			try {
				// In "rwd" mode every write of file content is written synchronously to storage.
				raf = new RandomAccessFile(path, "rwd");
				//There is no total size yet, but write a placeholder
				raf.writeInt(0);
				//Write the version
				raf.writeInt(1);
				//Write a reserved integer
				raf.writeInt(0);
				//Write an empty string
				raf.writeUTF("");
				//Write the image data
				writeBitmap(raf, bitmap);
				//Write the layout changed fields
				activity.getChangedInfo().writeFields(raf);
				//Get all the views
				List<DragView> views = activity.getDragViews();
				// A null or empty view list is written as a count of 0, which the readers treat as
				// no views.
				if(views != null && views.size() > 0) {
					//Write the view count
					raf.writeInt(views.size());
					//Iterate over the views
					for(DragView view : views) {
						//Write the view type
						raf.writeInt(view.getViewIndex());
						//Write the view's field data
						view.getChangedInfo().writeFields(raf);
					}
				}
				else {
					//Write no views
					raf.writeInt(0);
				}
				// Go back to the placeholder at offset 0. The size counts the whole file,
				// including this int, so a file ending at byte 250 records 250.
				raf.seek(0);
				//Now write the total size
				raf.writeInt((int)raf.length());
			} catch (FileNotFoundException e) {
				//Delete the file and log the error
				new File(path).delete();
				e.printStackTrace();
				//Error
				return 0;
			} catch (IOException e) {
				//Delete the file and log the error
				new File(path).delete();
				e.printStackTrace();
				//Error
				return 0;
			}
		} finally {
			//Close the file
			if(raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
				}
			}
		}
		//Success
		return 1;
	}
	
	/**
	 * Load a widget file into the editing activity, restoring the layout and
	 * adding its views.
	 * 
	 * @param path Directory of the widget file
	 * @param fileName Name of the widget file
	 */
	public void loadWidget(String path, String fileName) {
		RandomAccessFile raf = null;
		//Set the filename if need be
		if(!fileName.endsWith(".widget")) {
			fileName += ".widget";
		}
		//Get the parent view
		DragLayer layer = activity.getDragLayer();
		// Fields are read in exactly the order saveWidgetFile writes them. A change to the layout
		// must be mirrored here, in readWidgetData and in loadPreview.
		try {
			//Get the file
			raf = new RandomAccessFile(path + fileName, "r");
			//Read and discard the total content size
			raf.readInt();
			//Read and discard the version
			raf.readInt();
			//Read and discard the reserved integer
			raf.readInt();
			//Read and discard the string
			raf.readUTF();
			//Read and discard the image data
			readBitmap(raf);
			//Read the changed fields for the overall layout
			layer.setChangedInfo((LayoutData) layer.getChangedInfo().readFields(raf, 1));
			//Read the view count
			int viewCount = raf.readInt();
			if(viewCount != 0) {
				//Iterate over each view
				for(int count = 0; count < viewCount; count++) {
					//Read the view type
					int viewType = raf.readInt();
					//Get the default data for the view
					BaseItemData defaultData = WidgetRegistry.createViewFor(viewType);
					if(defaultData != null) {
						//Read the data into the object
						defaultData.readFields(raf, 1);
					}
					// Views are added in file order, which is the order saveWidgetFile wrote them.
					DragView view = createDragView(activity, layer, viewType, defaultData);
					//Add the view to the activity's list
					activity.addDragView(view);
				}
			}
		} catch (FileNotFoundException e) {
			// Errors are only logged. Views added before the failure stay in the activity.
			e.printStackTrace();
			//Error
		} catch (IOException e) {
			e.printStackTrace();
			//Error
		} finally {
			if(raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Read the full data of a widget file. The directory of all widgets is used
	 * when no path is given.
	 * 
	 * @param path Directory of the widget file
	 * @param fileName Name of the target widget
	 * @return Full data for the widget, or null on failure
	 */
	public static WidgetData readWidgetData(String path, String fileName) {
		RandomAccessFile raf = null;
		WidgetData widget = null;
		// A null or empty path falls back to the shared widget directory. A given path must end
		// with a separator because the name is appended directly.
		if(TextUtils.isEmpty(path)) {
			path = WidgetFiles.widgetDir;
		}
		//Set the filename if need be
		if(!fileName.endsWith(".widget")) {
			fileName += ".widget";
		}
		try {
			widget = new WidgetData();
			//Get the file
			raf = new RandomAccessFile(path + fileName, "r");
			//Read and discard the total content size
			raf.readInt();
			//Read the version
			widget.setVersion(raf.readInt());
			//Read and discard the reserved integer
			raf.readInt();
			//Read and discard the string
			raf.readUTF();
			//Read and discard the image data
			readBitmap(raf);
			//Read the changed fields for the overall layout
			widget.setChangedInfo((LayoutData) new LayoutData().readFields(raf, 1));
			//Read the view count
			int viewCount = raf.readInt();
			if(viewCount != 0) {
				//Iterate over each view
				for(int count = 0; count < viewCount; count++) {
					//Read the view type
					int viewType = raf.readInt();
					//Get the default data for the view
					BaseItemData defaultData = WidgetRegistry.createViewFor(viewType);
					// Only registered types are added, so viewIndexes and views stay the same
					// length and aligned.
					if(defaultData != null) {
						//Read the data and add the view to the widget data
						widget.addView(viewType, (BaseItemData) defaultData.readFields(raf, 1));
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			//Error
			widget = null;
		} catch (IOException e) {
			e.printStackTrace();
			//Error
			widget = null;
		} finally {
			if(raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
				}
			}
		}
		// Null after any I/O failure, otherwise data with zero or more views.
		return widget;
	}

	/**
	 * Runs on a daemon thread so a pending load does not keep the process alive. The listener is
	 * called on that thread, not the UI thread.
	 */
	public static void loadWidgetList(WidgetListListener listener) {
		Thread loader = new WidgetListLoader(listener);
		loader.setDaemon(true);
		loader.start();
	}
	
	/**
	 * Create a view for DragLayer from a view data object.
	 * 
	 * @param context Context the view will be created in
	 * @param parent DragLayer for managing the view's touch events
	 * @param viewType Child view data code
	 * @param defaultData The child view data
	 * @return Converted view
	 */
	public static DragView createDragView(Context context, DragLayer parent, int viewType, BaseItemData defaultData) {
		//Get the view name from the registry
		WidgetItem child = WidgetRegistry.findChildItem(viewType);
		Class<?> viewClass = null;
		try {
			// The registry class must declare a constructor taking (Context, DragLayer,
			// BaseItemData, int) in that order. Any reflection failure is logged and gives null.
			viewClass = Class.forName(child.className);
			//Get the constructor - context, parent, data, view code
			Constructor<?> create = viewClass.getDeclaredConstructor(
					new Class<?>[]{Context.class, DragLayer.class,
							BaseItemData.class, int.class});
			//Instantiate the view
			DragView view = (DragView) create.newInstance(context, parent, defaultData, viewType);
			return view;
		} catch (ClassNotFoundException e) {
			    e.printStackTrace();
		} catch (InstantiationException e) {
			    e.printStackTrace();
		} catch (IllegalAccessException e) {
			    e.printStackTrace();
		} catch (NoSuchMethodException e) {
			    e.printStackTrace();
		} catch (IllegalArgumentException e) {
			    e.printStackTrace();
		} catch (InvocationTargetException e) {
			    e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads a length-prefixed image. A length of 0 or less consumes only the 4-byte prefix and
	 * returns null. Otherwise exactly that many bytes are consumed even if decoding fails, so the
	 * following fields stay aligned.
	 */
	public static Bitmap readBitmap(RandomAccessFile in) throws IOException {
		//Read the image's file size
		int bitmapSize = in.readInt();
		if(bitmapSize > 0) {
			//Copy the image data into the array
			byte[] fileData = new byte[bitmapSize];
			in.readFully(fileData);
			// Running out of memory while decoding is logged and gives null.
			try {
				//Get the image data and decode it as a bitmap
				return BitmapFactory.decodeByteArray(fileData, 0, bitmapSize);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Load the preview image from a widget file.
	 * 
	 * @param path Path of the widget file
	 * @param fileName Name of the widget file
	 * @return The widget's decoded graphic or null on failure
	 */
	static Bitmap loadPreview(String path, String fileName) {
		//Use the widget directory by default
		if(TextUtils.isEmpty(path)) {
			path = WidgetFiles.widgetDir;
		}
		RandomAccessFile raf = null;
		Bitmap image = null;
		// Reads only up to the image, so layout and view data are never parsed. Unlike loadWidget,
		// fileName must already include ".widget".
		try {
			//Open the file
			raf = new RandomAccessFile(path + fileName, "r");
			//Read and discard the total length
			raf.readInt();
			//Read and discard the version
			raf.readInt();
			//Read and discard the reserved integer
			raf.readInt();
			//Read and discard the string
			raf.readUTF();	
			//Read the graphic
			image = readBitmap(raf);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(raf != null) {
				try {
					//All done, close the file
					raf.close();
				} catch (IOException e) {
				}
			}
		}
		return image;
	}

	/**
	 * Orders items by the decimal text of their timestamps using the default locale collator. For
	 * millisecond times with the same digit count this matches numeric order, oldest first.
	 */
	static class NameComparator implements Comparator {
		private Collator collator;

		NameComparator() {
			collator = Collator.getInstance();
		}

		@Override
		public int compare(Object arg0, Object arg1) {
			return compareNames((ForecastItem)arg0, (ForecastItem)arg1);
		}
	
		public int compareNames(ForecastItem item1, ForecastItem item2) {
			return collator.compare(String.valueOf(item1.getTimestamp()), String.valueOf(item2.getTimestamp()));
    	}
	}

	public static interface WidgetListListener {
		/**
		 * Callback method called when a list of saved widgets is loaded.
		 * 
		 * @param widgetList The list of saved widgets
		 */
		void onListLoaded(List<ForecastItem> widgetList);
	}
	
	/**
	 * Parsed content of a widget file. viewIndexes and views are parallel lists, so entry i in
	 * each belongs to the same view.
	 */
	public static class WidgetData {
		private int version;
		private LayoutData changedInfo;
		private List<Integer> viewIndexes;
		private List<BaseItemData> views;
		
		public WidgetData() {
			viewIndexes = new ArrayList<Integer>();
			views = new ArrayList<BaseItemData>();
		}
		
		public void setVersion(int version) {
			this.version = version;
		}
		
		public LayoutData getChangedInfo() {
			return changedInfo;
		}
		
		public void setChangedInfo(LayoutData data) {
			changedInfo = data;
		}
		
		public void addView(int type, BaseItemData data) {
			viewIndexes.add(type);
			views.add(data);
		}
		
		public List<BaseItemData> getViews() {
			return views;
		}
		
		public List<Integer> getViewIndexes() {
			return viewIndexes;
		}
	}
	
	/**
	 * A null image or failed compression is written as a zero length with no data, which
	 * readBitmap reads back as null.
	 */
	private void writeBitmap(RandomAccessFile out, Bitmap image) throws IOException {
			if(image == null) {
				//Write 0 as the bitmap length
				out.writeInt(0);
			}
			else {
				byte[] data = BaseItemData.compressBitmap(image);
				if(data == null) {
					//Write 0 as the bitmap length
					out.writeInt(0);
				}
				else {
					//Write the bitmap length
					out.writeInt(data.length);
					//Write the bitmap data
					out.write(data);
				}
			}
		}
}

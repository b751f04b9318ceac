/*
 * Builds a per-folder summary of the device's pictures from one media-store query of file paths,
 * newest first. Each row's parent directory keys a LinkedHashMap: the first row for a folder
 * creates its ImageItem and later rows only raise the count. The result therefore keeps folders in
 * the order of their newest picture.
 */
package com.lx.launcher.image;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Finds the folders that hold pictures, through the media store: one {@link ImageItem} per
 * folder, with its newest picture as {@code path}, the folder's name and the number of pictures.
 */
public class ImageScanner {

	public static List<ImageItem> scan(ContentResolver resolver) {
		LinkedHashMap<String, ImageItem> folders = new LinkedHashMap<String, ImageItem>();
		Cursor cursor = null;
		try {
			// Sorting by modification time, newest first, is what makes the first path seen for
			// each folder its newest picture.
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			if (cursor == null)
				return new ArrayList<ImageItem>();
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path == null)
					continue;
				File parent = new File(path).getParentFile();
				if (parent == null)
					continue;
				ImageItem item = folders.get(parent.getPath());
				if (item == null) {
					folders.put(parent.getPath(), new ImageItem(path, parent.getName()));
				} else {
					item.incrementCount();
				}
			}
		} catch (Exception e) {
			// No media store (storage not mounted): no folders.
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return new ArrayList<ImageItem>(folders.values());
	}
}

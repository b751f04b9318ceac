/*
 * Groups the device's JPEG, PNG and GIF images into buckets, each with a name, a sample file path,
 * its directory and an image count. queryImageBuckets reads MediaStore rows, keys them by bucket
 * id in a map, creates a bucket on the first usable row of each id and increments it on later
 * rows, then returns the buckets as a list. Every failure path returns an empty list, not null.
 */
package com.solrano.widget.api;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageBucket {// 图像桶
	public int count;// 数量

	public String name;// 名称

	public String path;// 路径

	public String directory;// 目录

	public ImageBucket() {
		super();
	}

	/**
	 * Count starts at 1 because the row that creates the bucket is its first image. The directory
	 * always ends with a separator: "/a/b/c.jpg" gives "/a/b/". The path must have a parent, which
	 * the query loop checks before calling.
	 */
	public ImageBucket(String path, String name) {
		this.count = 1;
		this.name = name;
		this.path = path;
		this.directory = new File(path).getParent();
		if (!directory.endsWith(File.separator)) {
			directory += File.separator;
		}
	}

	public void incrementCount() {
		this.count += 1;
	}

	public static List<ImageBucket> queryImageBuckets(ContentResolver resolver) {// 查询图像桶
		// If external storage is not mounted, an empty list is returned without querying.
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			List<ImageBucket> list = new ArrayList<ImageBucket>();
			return list;
		}

		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
		String[] columns = new String[] { MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
		// Three placeholders bound to the three MIME types below, so other image types never reach
		// a bucket.
		String selection = "(" + MediaStore.Images.Media.MIME_TYPE + " in (?, ?, ?))";
		String[] selectionArgs = new String[] { "image/jpeg", "image/png", "image/gif" };
		Cursor cursor = MediaStore.Images.Media.query(resolver, uri, columns, selection, selectionArgs, null);
		// The resolver can return a null cursor; that is treated as no images.
		if (cursor == null) {
			List<ImageBucket> list = new ArrayList<ImageBucket>();
			return list;
		}
		try {
			Map<String, ImageBucket> map = new HashMap<String, ImageBucket>();

			while (cursor.moveToNext()) {
				String bucketid = cursor.getString(0);
				// Rows without a bucket id cannot be grouped and are skipped entirely.
				if (bucketid == null) {
					continue;
				}
				// The first row of a bucket with a usable path fixes its name and path; later rows
				// only raise the count.
				ImageBucket bucket = map.get(bucketid);
				if (bucket == null) {
					String path = cursor.getString(2);
					// A skipped row adds nothing to any count; a later row of the same bucket can
					// still create it.
					if (path == null || new File(path).getParent() == null) {
						continue;
					}
					bucket = new ImageBucket(path, cursor.getString(1));
					map.put(bucketid, bucket);
				} else {
					bucket.incrementCount();
				}
			}
			if (map == null || map.isEmpty()) {
				List<ImageBucket> list = new ArrayList<ImageBucket>();
				return list;
			}
			// List order follows HashMap iteration, not the order of the query rows.
			List<ImageBucket> list = new ArrayList<ImageBucket>(map.size());
			for (Map.Entry<String, ImageBucket> entry : map.entrySet()) {
				if (entry.getKey() != null) {
					list.add(entry.getValue());
				}
			}
			return list;
		} finally {
			try {
				cursor.close();
			} catch (Exception localException) {
			}
		}
	}
}

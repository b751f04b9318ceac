/*
 * Decodes image files into bitmaps scaled down to a pixel budget, and serves folder images by
 * position through a path-keyed cache of soft references. The collector may drop cached bitmaps
 * under memory pressure, and they are then decoded again on the next request. loadBitmapAt finds
 * the index-th image in a folder and goes through getCachedBitmap. loadDirectoryBitmaps decodes
 * every image at full size without caching. One lazily created instance is shared, and its methods
 * are synchronized on it, so nested calls reuse the same lock.
 */
package com.solrano.widget.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.solrano.widget.WidgetFiles;
import com.solrano.widget.api.BitmapItem;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitmapCache {
	private static BitmapCache instance;
	
	/**
	 * The key is the absolute file path; a reference the collector has cleared counts as a miss.
	 */
	private Map<String, SoftReference<Bitmap>> cache;
	
	public static BitmapCache getInstance() {
		if (instance == null)
			instance = new BitmapCache();
		return instance;
	}
	
	private BitmapCache() {
		cache = new HashMap<String, SoftReference<Bitmap>>();
	}
	
	public String getSlideDirectory() {
		String path = WidgetFiles.dataPath("slide");
		// A trailing separator lets callers append a file name directly.
		if (!path.endsWith(File.separator))
			path += File.separator;
		return path;
	}
	
	public synchronized Bitmap decodeBitmap(String filePath, int width, int height) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(filePath);
            FileDescriptor descriptor = fis.getFD();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size into options, which the sample size
            // calculation needs.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(descriptor, null, options);
            // The pixel budget is width times height; 0 for either gives sample size 1, so the
            // image decodes at full size.
            options.inSampleSize = calculateSampleSize(options, -1, width * height);
            options.inJustDecodeBounds = false;
            options.inDither = true;
            bitmap = BitmapFactory.decodeFileDescriptor(descriptor, null, options);
        }
        catch (OutOfMemoryError e) {
        }
        catch (FileNotFoundException e) {
        }
        catch (IOException e) {
        }
        finally {
            try {
            	if (fis != null)
            		fis.close();
            } 
            catch (IOException e1) {
            }
        }
        // Every failure, including running out of memory, ends in null, and the stream is closed
        // in all cases.
        return bitmap;
	}

    public synchronized boolean isImageFile(String path) {
    	// The suffix test is case sensitive, so the callers pass lower-cased names.
    	if (!TextUtils.isEmpty(path))
    		return path.endsWith(".jpg") || path.endsWith(".png") || 
    			path.endsWith(".jpeg") || path.endsWith(".gif");
    	else
    		return false;
    }
    
	public synchronized Bitmap loadBitmapAt(String directory, int index, int width, int height) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(directory)) {
			File root = new File(directory);
			if (root != null && root.exists() && root.isDirectory()) {
				// The position counts only readable image files, in the order listFiles returns,
				// which the platform does not fix; an index past the last image leaves path null
				// and the result null.
				File[] files = root.listFiles();
				if (files != null && files.length != 0) {
			        int i = 0;
					String path = null;
					for (File file : files) {
			            if (file.isFile() && file.canRead()) {
			            	String fileName = file.getName().toLowerCase();
			                if (isImageFile(fileName)) {
		            			if (i == index) {
		            				path = file.getAbsolutePath();
		            				break;
		            			}
			                	i++;
			                }
			            }
					}
					if (path != null)
						bitmap = getCachedBitmap(path, width, height);
				}
			}
		}
		return bitmap;
	}
	
    public synchronized List<BitmapItem> loadDirectoryBitmaps(String directory) {
    	// Returns null when the folder is missing or has no entries, but an empty list when
    	// entries exist and none decode.
    	List<BitmapItem> bitmaps = null;
		if (!TextUtils.isEmpty(directory)) {
			File root = new File(directory);
			if (root != null && root.exists() && root.isDirectory()) {
				File[] files = root.listFiles();
				if (files != null && files.length != 0) {
					bitmaps = new ArrayList<BitmapItem>();
					for (File file : files) {
			            if (file.isFile() && file.canRead()) {
			            	String fileName = file.getName().toLowerCase();
			                if (isImageFile(fileName)) {
								// The path is taken from the file itself, so neither the name's
								// case nor a trailing separator on directory matters.
								Bitmap bitmap = decodeBitmap(file.getAbsolutePath(), 0, 0);
			            		if (bitmap != null)
			            			bitmaps.add(new BitmapItem(fileName, bitmap));
			                }
			            }
					}
				}
			}
		}
		return bitmaps;
    }
    
	private synchronized int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
	    int initialSize = computeRawSize(options, minSideLength, maxNumOfPixels);
	    int roundedSize;
	    // Rounds up to a power of two while at most 8, then to a multiple of 8: raw 3 gives 4, raw
	    // 5 gives 8, raw 10 gives 16.
	    if (initialSize <= 8)
	    	for (roundedSize = 1; roundedSize < initialSize; roundedSize <<= 1) ;
	    else 
	    	roundedSize = (initialSize + 7) / 8 * 8;
	    return roundedSize;
	}

	private synchronized int computeRawSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
	    double w = options.outWidth;
	    double h = options.outHeight;
	    // The lower bound is the shrink factor that brings the pixel count under the budget: a
	    // 4000x3000 image with a 750000-pixel budget gives sqrt(16) = 4.
	    int lowerBound = (maxNumOfPixels == -1 || maxNumOfPixels == 0) ? 1 : 
	            (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
	    // With no minimum side, the upper bound is a fixed 128.
	    int upperBound = (minSideLength == -1 || minSideLength == 0) ? 128 : (int) Math.min(
	            Math.floor(w / minSideLength), Math.floor(h / minSideLength));
	    // When the two bounds conflict, the budget wins.
	    if (upperBound < lowerBound)
	    	return lowerBound;
	    if ((maxNumOfPixels == -1) && (minSideLength == -1))
	    	return 1;
	    else if (minSideLength == -1)
	    	return lowerBound;
	    else
	    	return upperBound;
	}
	
	private synchronized Bitmap getCachedBitmap(String path, int width, int height) {
		Bitmap bitmap = null;
		SoftReference<Bitmap> bitmapReference = cache.get(path);
		// An entry is decoded only when missing or cleared; a hit returns the stored bitmap
		// whatever width and height are asked for now.
		if (bitmapReference == null || bitmapReference.get() == null) {
			bitmap = decodeBitmap(path, width, height);
			if (bitmap != null)
				cache.put(path, new SoftReference<Bitmap>(bitmap));
		}
		else
			bitmap = bitmapReference.get();
		return bitmap;
	}
}

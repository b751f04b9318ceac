/*
 * Keeps bitmaps keyed by URL behind soft references, so the garbage collector may reclaim them
 * under memory pressure, and shares one lazily created instance through getInstance.
 */
package com.solrano.widget;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BitmapCache {
	private ExecutorService executor;
	private Map<String, SoftBitmapRef> cache;
	private ReferenceQueue<Bitmap> queue;
	private static BitmapCache instance = null;
	
	private BitmapCache () {
		executor = Executors.newFixedThreadPool(1);
		cache = new HashMap<String, SoftBitmapRef>();
		queue = new ReferenceQueue<Bitmap>();
	}
	
	public static BitmapCache getInstance() {
		if (instance == null)
			instance = new BitmapCache();
		return instance;
	}
	
	public void putBitmap(String url, Bitmap bitmap) {
		// A second put for the same URL replaces the earlier entry.
		cache.put(url, new SoftBitmapRef(bitmap, queue, url));
	}
	
	public Bitmap getBitmap(String url) {
		// Gives null both when the URL was never stored and when its bitmap has already been
		// reclaimed.
		return cache.containsKey(url) ? cache.get(url).get() : null;
	}
	
	private class SoftBitmapRef extends SoftReference<Bitmap> {
		private String key;
		
		public SoftBitmapRef(Bitmap bitmap, ReferenceQueue<? super Bitmap> queue, String key) {
			super(bitmap, queue);
			this.key = key;
		}
	}
}

/*
 * Loads bitmaps from a cache file, a local path or a network URL, downloading missing files on a
 * shared five-thread pool and handing results to a listener on the handler's thread. A call
 * returns an already cached bitmap or null; in the null case a download task later writes the
 * file, decodes it through BitmapCache and posts the result back. pause and resume gate queued
 * downloads through a shared lock, and setRange limits which priorities still download once
 * paused. cacheFilePath names each cache file from part of the URL's MD5 hex digest.
 */
package com.lx.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.app.common.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	private final Handler handler;
	/**
	 * Monitor that paused download tasks wait on until resume calls notifyAll.
	 */
	private Object lock;
	/**
	 * Cleared by pause and never set back, so after the first pause only priority -1 or priorities
	 * inside the range download.
	 */
	private boolean loadAll = true;
	/**
	 * Static, so every ImageLoader instance shares the same five worker threads.
	 */
	private static ExecutorService executor;
	private boolean resumed;
	private static ImageLoader instance = null;
	private int rangeEnd;
	private int rangeStart;

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}

		return instance;
	}

	static {
		executor = Executors.newFixedThreadPool(5);
	}

	public void setRange(int start, int end) {
		// A reversed range such as (5, 2) is ignored and the previous bounds stay.
		if (start <= end) {
			rangeStart = start;
			rangeEnd = end;
		}
	}

	public ImageLoader() {
		resumed = true;
		lock = new Object();
		rangeStart = 0;
		rangeEnd = 0;
		// new Handler() binds to the creating thread's Looper, so the first getInstance call must
		// come from a thread that has one; results are posted back to that thread.
		handler = new Handler();
	}

	public void pause() {
		resumed = false;
		loadAll = false;
	}

	public void resume() {
		resumed = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	public Bitmap loadBitmap(String logTag, String url, String filePath,
			ImageLoadListener listener, int reqWidth, int reqHeight,
			int sampleSize) {
		return loadBitmap(logTag, url, filePath, listener, reqWidth, reqHeight,
				sampleSize, -1);
	}

	public Bitmap loadBitmap(String logTag, String url, String filePath,
			ImageLoadListener listener, int reqWidth, int reqHeight) {
		return loadBitmap(logTag, url, filePath, listener, reqWidth, reqHeight,
				0, -1);
	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Ratios up to 8 round up to a power of two, larger ones up to a multiple of 8: ratio 5
		// goes 1, 2, 4, 8 and gives 8, ratio 13 gives (13 + 7) / 8 * 8 = 16.
		final int ratio = computeRatio(options, reqWidth, reqHeight);
		int sampleSize;
		if (ratio <= 8) {
			sampleSize = 1;
			while (sampleSize < ratio) {
				sampleSize <<= 1;
			}
		} else {
			sampleSize = (ratio + 7) / 8 * 8;
		}
		return sampleSize;
	}

	private static int computeRatio(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		double rawWidth = options.outWidth, rawHeight = options.outHeight;
		// reqHeight acts as a pixel budget: a 1000x800 image with reqHeight 50000 gives
		// ceil(sqrt(800000 / 50000)) = 4; reqHeight -1 gives 1.
		int initialSize = reqHeight == -1 ? 1
				: (int) Math.ceil(Math.sqrt(rawWidth * rawHeight / reqHeight));
		// Both dimensions are divided by reqWidth: with reqWidth 100 that image gives min(10, 8) =
		// 8, and reqWidth -1 gives 128.
		int upper_bound = reqWidth == -1 ? 128 : (int) Math.min(
				Math.floor(rawWidth / reqWidth), Math.floor(rawHeight / reqWidth));
		// The area estimate wins only when the width bound is smaller; otherwise the width bound
		// is used unless reqWidth is -1, so the example returns 8.
		if (upper_bound < initialSize) {
			return initialSize;
		}
		if ((reqHeight == -1) && (reqWidth == -1)) {
			return 1;
		}
		return reqWidth == -1 ? initialSize : upper_bound;
	}

	private Bitmap downloadBitmap(String logTag, String url, String filePath,
			ImageLoadListener listener, int reqWidth, int reqHeight,
			int sampleSize) {
		Bitmap bitmap = null;
		try {
			InputStream input = new URL(url).openStream();
			OutputStream output = new BufferedOutputStream(new FileOutputStream(
					filePath));
			// Copies in 128-byte chunks and reports the running byte total after each chunk.
			byte data[] = new byte[128];
			int count, total = 0;
			while ((count = input.read(data)) > 0) {
				output.write(data, 0, count);
				total += count;
				if (listener != null) {
					listener.onProgress(total);
				}
			}
			output.flush();
			output.close();
			input.close();

			bitmap = BitmapCache.loadBitmap(logTag, filePath, reqWidth,
					reqHeight, sampleSize);
		} catch (Exception e) {
			// Deleting the partial file stops a later loadBitmap from treating it as a finished
			// cache entry, since that path checks only whether the file exists.
			File f = new File(filePath);
			if (f != null && f.exists()) {
				f.delete();
			}
			e.printStackTrace();
		}
		return bitmap;
	}

	public Bitmap loadBitmap(String logTag, String url, String filePath,
			ImageLoadListener listener, int reqWidth, int reqHeight,
			int sampleSize, int priority) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath)) {
			// A positive sampleSize sets the extra flag passed to BitmapCache.
			boolean opt = sampleSize > 0;
			bitmap = BitmapCache.loadBitmap(logTag, filePath, reqWidth,
					reqHeight, sampleSize, opt);
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			}
			// Only network URLs use filePath as a download target; any other url is decoded
			// directly as a local path.
			if (URLUtil.isNetworkUrl(url)) {
				File file = new File(filePath);
				if (file.exists()) {
					bitmap = BitmapCache.loadBitmap(logTag, filePath, reqWidth,
							reqHeight, sampleSize, opt);
				} else {
					// The task is submitted as a Runnable, so its run executes on a pool worker
					// rather than as a started thread; this call returns null and the result
					// arrives later through onBitmapLoaded.
					ImageDownloadThread thread = new ImageDownloadThread(
							priority, reqWidth, reqHeight, sampleSize, url,
							filePath, logTag, listener);
					thread.setDaemon(true);
					executor.submit(thread);
					bitmap = null;
				}
			} else {
				bitmap = BitmapCache.loadBitmap(logTag, url, reqWidth,
						reqHeight, sampleSize, opt);
			}
		}
		return bitmap;
	}

	private static String md5Hash(String input, int encodeOption) {
		String hash = null;
		try {
			// Lowercase hex, each byte zero-padded to two digits, giving 32 characters.
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(input.getBytes());
			byte digest[] = md5.digest();
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < digest.length; i++) {
				int v = digest[i];
				if (v < 0) {
					v += 256;
				}
				if (v < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(v));
			}
			hash = sb.toString();
			switch (encodeOption) {
			case 1:
				// Option 1 keeps characters 8 to 23, a 16-character name.
				hash = hash.substring(8, 24);
				break;
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hash;
	}

	public static String cacheFilePath(String url, String subPath) {
		String cacheSubPath = TextUtils.isEmpty(subPath) ? "" : (subPath + File.separator);
		String cachePath = DownloadPaths.rootDir + "cache" + File.separator
				+ cacheSubPath;
		// Falls back to the app files directory when the root cache directory cannot be made, and
		// returns null if neither works.
		if (!FileUtils.ensureDir(cachePath)) {
			cachePath = DownloadPaths.getFilesDirOrNull() + "cache"
					+ File.separator + cacheSubPath;
			if (!FileUtils.ensureDir(cachePath)) {
				return null;
			}
		}
		String cacheFileName = cachePath + md5Hash(url, 1);
		return cacheFileName;
	}

	public static String cacheFilePath(String url) {
		return cacheFilePath(url, "");
	}

	public interface ImageLoadListener {
		void onProgress(int total);

		void onBitmapLoaded(Bitmap bitmap);
	}

	class ImageDownloadThread extends Thread {
		private String filePath;
		private int priority;
		private int reqWidth;
		ImageLoadListener listener;
		private int sampleSize;
		private String source;
		private String url;
		private int reqHeight;

		public ImageDownloadThread(int priority, int reqWidth, int reqHeight,
				int sampleSize, String url, String filePath, String logTag,
				ImageLoadListener listener) {
			this.priority = priority;
			this.reqWidth = reqWidth;
			this.reqHeight = reqHeight;
			this.url = url;
			this.filePath = filePath;
			this.listener = listener;
			this.sampleSize = sampleSize;
			this.source = logTag;
		}

		public void run() {
			// Priority -1 skips both the pause wait and the range check.
			if (priority > -1 && !resumed) {
				synchronized (lock) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
					}
				}
			}
			// Priorities outside the range skip the download without ever calling the listener.
			boolean clickItem = loadAll
					|| (priority <= rangeEnd && priority >= rangeStart);
			if ((priority == -1) || clickItem) {
				Bitmap result = downloadBitmap(source, url, filePath, listener,
						reqWidth, reqHeight, sampleSize);
				// With no listener the file is still downloaded and cached, but nothing is posted.
				if (listener != null) {
					handler.post(new ImageResultPoster(this, result));
				}
			}
		}
	}
}

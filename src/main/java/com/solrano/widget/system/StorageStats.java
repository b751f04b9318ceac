/*
 * Reports storage space in MB for a storage type. Type 2 selects the primary external storage
 * directory, 3 selects the path in the SECONDARY_STORAGE environment variable, and any other value
 * selects the data directory. getTotalSize and getAvailableSize route to four StatFs readers. Each
 * reader returns 0 when the path is null or empty or StatFs throws. Values are computed afresh on
 * each call, and the singleton holds no state.
 */
package com.solrano.widget.system;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * 实时返回当前获取到的存储空间信息，单位为MB
 */
public class StorageStats {
	private static StorageStats instance;

	private StorageStats() {

	}

	public static StorageStats getInstance() {
		if (instance == null) {
			instance = new StorageStats();
		}
		return instance;
	}

	/**
	 * 获取总空间
	 * 
	 * @param storageType
	 *            2 为外部存储，3 为第二外部存储，其他为内置存储
	 */
	public long getTotalSize(int storageType) {
		if (storageType == 2 || storageType == 3) {
			return getExternalTotal(storageType);
		} else {
			// 内置flash
			return getInternalTotal();
		}
	}

	/**
	 * 获取可用空间
	 *
	 * @param storageType
	 *            2 为外部存储，3 为第二外部存储，其他为内置存储
	 */
	public long getAvailableSize(int storageType) {
		if (storageType == 2 || storageType == 3) {
			return getExternalAvailable(storageType);
		} else {
			// 内置flash
			return getInternalAvailable();
		}
	}

	@SuppressLint("NewApi")
	public long getExternalTotal(int storageType) {
		long size = 0;
		String path = getStoragePath(storageType);
		if (!TextUtils.isEmpty(path)) {
			try {
				StatFs stat = new StatFs(path);
				// The block size is widened to long before multiplying so large volumes do not
				// overflow int. For example, 4096-byte blocks × 2,000,000 is about 8.2e9 bytes,
				// which gives 7812 MB.
				long blockSize = 1L * stat.getBlockSize();
				size = blockSize * stat.getBlockCount() / (1024 * 1024);
			} catch (Exception ex) {
			}

		}
		return size;
	}

	public long getExternalAvailable(int storageType) {
		long size = 0;
		String path = getStoragePath(storageType);
		if (!TextUtils.isEmpty(path)) {
			try {
				StatFs stat = new StatFs(path);
				long blockSize = 1L * stat.getBlockSize();
				size = blockSize * stat.getAvailableBlocks() / (1024 * 1024);
			} catch (Exception ex) {
			}
		}
		return size;
	}

	public long getInternalTotal() {
		long size = 0;
		String path = getDataDirectoryPath();
		if (!TextUtils.isEmpty(path)) {
			try {
				StatFs stat = new StatFs(path);
				long blockSize = 1L * stat.getBlockSize();
				size = blockSize * stat.getBlockCount() / (1024 * 1024);
			} catch (Exception ex) {
			}
		}
		return size;
	}

	public long getInternalAvailable() {
		long size = 0;
		String path = getDataDirectoryPath();
		if (!TextUtils.isEmpty(path)) {
			try {
				StatFs stat = new StatFs(path);
				long blockSize = 1L * stat.getBlockSize();
				size = blockSize * stat.getAvailableBlocks() / (1024 * 1024);
			} catch (Exception ex) {
			}
		}
		return size;
	}

	private String getStoragePath(int storageType) {
		String dir = null;

		String state = Environment.getExternalStorageState();
		// Both external types require the primary external storage to be mounted. Otherwise null
		// is returned and the callers report 0.
		if (!TextUtils.isEmpty(state) && state.equals(Environment.MEDIA_MOUNTED)) {
			File base = Environment.getExternalStorageDirectory();
			// Type 3 takes SECONDARY_STORAGE as it is, which is null when the variable is unset.
			if (storageType == 2) {
				// sd
				dir = base.getPath();
			} else if (storageType == 3) {
				// ext
				dir = System.getenv("SECONDARY_STORAGE");
			}
		}

		return dir;
	}

	private String getDataDirectoryPath() {
		String dir = Environment.getDataDirectory().getPath();
		return dir;
	}
}

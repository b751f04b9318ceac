/*
 * Builds and creates the app's directory paths. The internal Common and UnClear folders sit under
 * the files dir, and an external cache root and download folder sit under FileUtils.getRootPath.
 * init must run before the getters. The getters join a subfolder onto a root and return null when
 * that folder cannot be created.
 */
package com.app.common.config;

import android.content.Context;

import com.app.common.util.FileUtils;

import java.io.File;

public class CacheDirs {

	private static String rootDir;

	public static String commonDir;// 通用数据目录
	
	public static String unclearDir;// 清除后不会删除的目录，一般用于存放配置数据
	
	public static String cacheRoot;// 对外缓存路径
	
	public static String downloadDir;// 存放下载数据的目录

	public static void init(Context context, String dir) {
		rootDir = context.getFilesDir() + File.separator;
		commonDir = rootDir + "Common" + File.separator;
		unclearDir = rootDir + "UnClear" + File.separator;
		
		// A missing trailing separator is added, so "myapp" becomes "myapp/" before it is joined
		// to the external root.
		if (!dir.endsWith(File.separator)) {
			dir = dir + File.separator;
		}
		cacheRoot = FileUtils.getRootPath() + File.separator + dir;
		downloadDir = cacheRoot + File.separator + "download" + File.separator;
		FileUtils.ensureDir(commonDir);
		FileUtils.ensureDir(unclearDir);
		FileUtils.ensureDir(cacheRoot);
		FileUtils.ensureDir(downloadDir);
	}
	
	/**
	 * 外部缓存路径下的子目录
	 * @param dirName
	 * @return
	 */
	public static String getCachePath(String dirName) {
		return joinPath(cacheRoot, dirName);
	}

	/**
	 * 缓存目录
	 * @return
	 */
	public static final String getCacheDir() {
		return resolveCachePath("Cache/");
	}
	/**
	 * 通用数据目录
	 *@return String
	 */
	public static String getCommonDir() {
		// Recreates the folder if it was removed since init; returns null if that fails.
		if (!FileUtils.ensureDir(commonDir)) {
			return null;
		}
		return commonDir;
	}

	/**
	 * 通用数据目录下的子目录
	 * @param dirName
	 * @return
	 */
	public static String getUnclearPath(String dirName) {
		return joinPath(commonDir, dirName);
	}
	
	/**
	 * If the subfolder cannot be created under the external cache root, the same subfolder under
	 * commonDir is tried instead.
	 */
	public static String resolveCachePath(String dirName) {
		String dir = getCachePath(dirName);
		if (dir == null) {
			dir = getUnclearPath(dirName);
		}
		return dir;
	}
	
	/**
	 * Example: root "/files/Common" and path "img" give "/files/Common/img/", and that folder is
	 * created. A null path returns the root with a separator and creates nothing.
	 */
	protected static String joinPath(String root, String path) {
		String dir = root;
		if (!dir.endsWith(File.separator)) {
			dir = root + File.separator;
		}
		if (path == null) {
			return dir;
		}
		if (!path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		dir += path;
		if (!FileUtils.ensureDir(dir)) {
			return null;
		}
		return dir;
	}

	public static String getDownloadDir() {
		return downloadDir;
	}
}

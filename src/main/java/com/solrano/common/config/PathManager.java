/*
 * Computes the app's directory paths at start-up. Internal common and unclear folders sit under
 * the app files directory. A base folder with a download subfolder is placed on external storage
 * only when it is mounted. getErrorDir and joinPath build further paths from baseDir.
 */
package com.solrano.common.config;

import android.text.TextUtils;

import com.solrano.common.app.LXApplication;
import com.solrano.common.file.FileUtil;
import com.solrano.common.util.SystemUtil;

import java.io.File;

public class PathManager {
	/** app内部文件存储路径 */
	private static String appDir;
	/** 外部存储的根路径 */
	public static String externalRoot = "";
	/** 应用程序主目录 */
	public static String baseDir = "";
	/** 下载文件夹 */
	public static String downloadDir = "";
	/** app内部common目录 */
	public static String commonDir = "";
	public static String unclearDir = "";

	/**
	 * 初始化所有文件目录.
	 * 
	 * @param folder
	 *            目录
	 */
	public static void init(String folder) {
		appDir = LXApplication.getInstance().getFilesDir() + File.separator;
		commonDir = appDir + "common" + File.separator;
		unclearDir = appDir + "unclear" + File.separator;
		// Adds a trailing separator so concatenation works. For example, folder "myapp" on root
		// "/storage/emulated/0/" gives baseDir "/storage/emulated/0/myapp/" and downloadDir
		// "/storage/emulated/0/myapp/download/".
		if (!folder.endsWith(File.separator)) {
			folder += File.separator;
		}

		// Without mounted storage, baseDir and downloadDir keep their previous values (empty at
		// first) and no folders are created, including the internal ones.
		if (SystemUtil.isSdCardMounted()) {
			externalRoot = SystemUtil.getExternalStoragePath();
			if (!externalRoot.endsWith(File.separator)) {
				externalRoot += File.separator;
			}
			baseDir = externalRoot + folder;
			downloadDir = baseDir + "download" + File.separator;

			FileUtil.createDir(baseDir);
			FileUtil.createDir(commonDir);
			FileUtil.createDir(unclearDir);
			FileUtil.createDir(downloadDir);
		}
	}

	/**
	 * Error Dir，不自动创建
	 */
	public static String getErrorDir() {
		// Returns an empty string while baseDir is empty, because joinPath returns "" for an empty
		// base.
		return joinPath(PathManager.baseDir, "error");
	}

	/**
	 * 路径合并
	 * 
	 * @param basePath
	 *            根目录
	 * @param subPath
	 *            参数路径
	 */
	public static String joinPath(String basePath, String subPath) {
		// An empty base yields "" whatever subPath is, and an empty subPath returns the base
		// unchanged. Example: ("/a", "error") gives "/a/error/".
		if (TextUtils.isEmpty(basePath)) {
			basePath = "";
		} else if (!TextUtils.isEmpty(subPath)) {
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			if (!subPath.endsWith(File.separator)) {
				basePath += (subPath + File.separator);
			} else {
				basePath += subPath;
			}
		}
		return basePath;
	}
}

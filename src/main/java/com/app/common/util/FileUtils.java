/*
 * File helpers for external storage paths, directories, text reading and writing data or PNG
 * images. Writers create the parent directory through ensureDir first. They return false on null
 * input or failure rather than throwing, while readText passes IOExceptions on.
 */
package com.app.common.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;

/**
 * 文件操作工具类
 */
public class FileUtils {

	/**
	 * 外部存储根目录
	 */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 确保目录存在（不存在则创建）
	 *
	 * @return 目录存在时返回true
	 */
	public static boolean ensureDir(String path) {
		if (path == null || path.length() == 0) {
			return false;
		}
		File dir = new File(path);
		if (dir.isDirectory()) {
			return true;
		}
		// mkdirs returns false if the directory already exists, for example when it appeared
		// meanwhile, so isDirectory is checked again.
		return dir.mkdirs() || dir.isDirectory();
	}

	/**
	 * 目录（或文件所在目录）能否写入
	 */
	public static boolean isWritable(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		if (!file.exists()) {
			// A missing path ending in the separator is created as a directory; otherwise its
			// parent is created, so "/sdcard/a/b.txt" creates "/sdcard/a".
			ensureDir(file.isDirectory() || path.endsWith(File.separator) ? path : file.getParent());
		}
		// Writability is judged on the directory, not on the file itself.
		File dir = file.isDirectory() ? file : file.getParentFile();
		return dir != null && dir.isDirectory() && dir.canWrite();
	}

	/**
	 * 读取输入流中的全部文本（UTF-8），读完后关闭流
	 */
	public static String readText(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int n;
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			is.close();
		}
		// Decoding happens once at the end, so multibyte characters split across buffer reads stay
		// intact; surrounding whitespace is trimmed.
		return out.toString("UTF-8").trim();
	}

	/**
	 * 写入文件（覆盖）
	 */
	public static boolean writeFile(Context context, String path, byte[] data) {
		if (data == null || path == null) {
			return false;
		}
		File file = new File(path);
		// A path with no parent is written relative to the working directory without a directory
		// check.
		if (file.getParent() != null && !ensureDir(file.getParent())) {
			return false;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			return true;
		} catch (IOException e) {
			Logger.error("write file error, path " + path, e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 保存图片（PNG）
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		if (file.getParent() != null && !ensureDir(file.getParent())) {
			return false;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality 100 is ignored; the result is compress's own success
			// flag.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Logger.error("save bitmap error, path " + path, e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}

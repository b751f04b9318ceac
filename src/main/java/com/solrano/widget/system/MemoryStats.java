/*
 * Reports device memory in megabytes. getAvailableMemory asks ActivityManager for the available
 * memory, while getTotalMemory parses the first line of /proc/meminfo. getInstance keeps the
 * context from its first call and ignores any context passed later.
 */
package com.solrano.widget.system;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 实时返回当前获取到的内存信息，单位为MB <br/>
 * 
 *
 */
public class MemoryStats {
	private static MemoryStats instance;
	private Context context;

	private MemoryStats(Context context) {
		this.context = context;
	}

	public static MemoryStats getInstance(Context context) {
		if (instance == null) {
			instance = new MemoryStats(context);
		}
		return instance;
	}

	public long getAvailableMemory() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(outInfo);
		// availMem is in bytes, so dividing by 1024 × 1024 gives whole MB, truncated.
		return outInfo.availMem / (1024 * 1024);
	}

	public long getTotalMemory() {
		long total = 0;
		String dir = "/proc/meminfo";
		try {
			FileReader fr = new FileReader(dir);
			BufferedReader br = new BufferedReader(fr, 8192);
			String line = br.readLine();
			String[] arrayOfString = line.split("\\s+");
			// The second whitespace-separated token of the first line is taken as kB. For example,
			// "MemTotal: 2048000 kB" gives 2048000 × 1024 bytes, which is 2000 MB. Any read or
			// parse failure leaves total at 0.
			total = Integer.valueOf(arrayOfString[1]) * 1024L;
			br.close();
		} catch (Exception e) {
			// swallow
		}
		return total / (1024 * 1024);
	}
}

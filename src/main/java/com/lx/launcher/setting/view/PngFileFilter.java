/*
 * Accepts regular files whose path ends in ".png". The match is case-sensitive, so ".PNG" files
 * are excluded.
 */
package com.lx.launcher.setting.view;

import java.io.File;
import java.io.FileFilter;

class PngFileFilter implements FileFilter {
	
	PngFileFilter(LockScreenPaperTab host) {
		this.host = host;
	}
	
	@Override
	public boolean accept(File f) {
		return f.isFile() && f.getAbsolutePath().endsWith(".png");
	}
	
	final LockScreenPaperTab host;
	
}

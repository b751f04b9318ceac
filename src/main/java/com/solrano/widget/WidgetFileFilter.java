package com.solrano.widget;

import java.io.File;
import java.io.FileFilter;

/**
 * This class defines a file filter for selecting widget files. A widget file
 * must be a file, not a directory, and end with ".widget".
 */
class WidgetFileFilter implements FileFilter {
	/** Loader for saved widgets. */
	final WidgetListLoader loader;
	
	/**
	 * Constructor for creating an instance of this class. The parameter is a
	 * loader for saved widgets.
	 * 
	 * @param parent Loader for saved widgets
	 */
	WidgetFileFilter(WidgetListLoader parent) {
		loader = parent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.io.FileFilter#accept(java.io.File)
	 */
	@Override
	public boolean accept(File pathname) {
		// The match is case-sensitive, so "a.WIDGET" is skipped. Directories named like widget
		// files are excluded too.
		return pathname.isFile() && pathname.getAbsolutePath().endsWith(".widget");
	}
}

/*
 * Declares a single no-argument refresh callback for implementing types to provide.
 */
package com.solrano.widget.dragview;

public abstract interface Refreshable {
	public abstract void refresh();
}

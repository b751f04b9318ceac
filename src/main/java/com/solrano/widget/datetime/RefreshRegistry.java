/*
 * Keeps one process-wide list of Refreshable views, created on the first getInstance call.
 * notifyListeners calls refresh on each view in the order they were added. Duplicates are not
 * checked, so a view added twice refreshes twice.
 */
package com.solrano.widget.datetime;

import com.solrano.widget.dragview.Refreshable;

import java.util.ArrayList;
import java.util.List;

public class RefreshRegistry {

	private static RefreshRegistry instance;
	private List<Refreshable> listeners = new ArrayList<Refreshable>();

	private RefreshRegistry() {
	}

	public static RefreshRegistry getInstance() {
		if (instance == null) {
			instance = new RefreshRegistry();
		}
		return instance;
	}

	public void addListener(Refreshable listener) {
		listeners.add(listener);
	}
	
	public void removeListener(Refreshable listener) {
		listeners.remove(listener);
	}
	
	public void notifyListeners() {
		// Views must not be added or removed from inside refresh, since the for-each loop over the
		// ArrayList would throw ConcurrentModificationException.
		for (Refreshable listener : listeners) {
			listener.refresh();
		}
	}

}

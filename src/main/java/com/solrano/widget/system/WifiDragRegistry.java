/*
 * Keeps one shared list of Refreshable listeners. getInstance creates the registry on first use
 * and returns the same object afterwards. addListener and removeListener edit the list, and
 * notifyListeners calls refresh on each listener in the order they were added.
 */
package com.solrano.widget.system;

import com.solrano.widget.dragview.Refreshable;

import java.util.ArrayList;
import java.util.List;

public class WifiDragRegistry {
	private static WifiDragRegistry instance;
	private List<Refreshable> listeners = new ArrayList<Refreshable>();

	private WifiDragRegistry() {

	}

	public static WifiDragRegistry getInstance() {
		if (instance == null) {
			instance = new WifiDragRegistry();
		}

		return instance;
	}

	public void addListener(Refreshable refresh) {
		this.listeners.add(refresh);
	}

	public void removeListener(Refreshable refresh) {
		this.listeners.remove(refresh);
	}

	public void notifyListeners() {
		for (Refreshable r : listeners) {
			r.refresh();
		}
	}
}

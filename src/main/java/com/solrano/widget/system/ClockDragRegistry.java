/*
 * Keeps one shared list of Refreshable listeners. getInstance creates the registry on its first
 * call and returns the same object afterwards. addListener and removeListener edit the list, and
 * refresh calls refresh on each registered listener in the order they were added.
 */
package com.solrano.widget.system;

import com.solrano.widget.dragview.Refreshable;

import java.util.ArrayList;
import java.util.List;

public class ClockDragRegistry {
	private static ClockDragRegistry instance;
	private List<Refreshable> listeners = new ArrayList<Refreshable>();

	private ClockDragRegistry() {

	}

	public static ClockDragRegistry getInstance() {
		if (instance == null) {
			instance = new ClockDragRegistry();
		}

		return instance;
	}

	public void addListener(Refreshable refresh) {
		this.listeners.add(refresh);
	}

	public void removeListener(Refreshable refresh) {
		this.listeners.remove(refresh);
	}

	public void refresh() {
		for (Refreshable r : listeners) {
			r.refresh();
		}
	}
}

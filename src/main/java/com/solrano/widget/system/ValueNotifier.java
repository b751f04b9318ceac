/*
 * Keeps a list of ValueListener callbacks. addListener registers a listener and immediately
 * reports the current value to it, and removeListener drops it.
 */
package com.solrano.widget.system;

import java.util.ArrayList;
import java.util.List;

public class ValueNotifier {
	public interface ValueListener {
		void onValueChanged(int value);
	}

	private List<ValueListener> listeners = new ArrayList<ValueListener>();
	private int value;

	public void addListener(ValueListener listener) {
		listeners.add(listener);
		listener.onValueChanged(this.value);
	}

	public void removeListener(ValueListener listener) {
		listeners.remove(listener);
	}

}

/*
 * A process-wide singleton that pairs persisted flags with in-memory counts. Flags live in the
 * statusbar_flags preferences keyed by package. Counts live in a map that starts empty in each
 * process. Every setFlags or setCount calls the listeners registered for that package and then
 * those registered under null, each with the new count and flags. Only getInstance is
 * synchronized.
 */
package com.talnotor.statusbar;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps, per package, the notification flags the user chose in StatusBarListen (tile 1, toast 2,
 * state 4, lock 8) and the count of unread notifications, and tells the tiles that listen for a
 * package, and the bar and the lock screen that listen for all, when a count changes.
 */
public class StatusBarManager {

	public interface StatusBarListener {
		void onStatusChanged(int count, String pkg, int flag);
	}

	private static StatusBarManager instance;

	private final SharedPreferences flagPrefs;
	private final HashMap<String, Integer> counts = new HashMap<String, Integer>();
	private final HashMap<String, ArrayList<StatusBarListener>> listeners = new HashMap<String, ArrayList<StatusBarListener>>();

	private StatusBarManager(Context context) {
		// Uses the application context, so the singleton does not depend on whichever component
		// created it first.
		flagPrefs = context.getApplicationContext().getSharedPreferences("statusbar_flags", Context.MODE_PRIVATE);
	}

	public static synchronized StatusBarManager getInstance(Context context) {
		if (instance == null) {
			instance = new StatusBarManager(context);
		}
		return instance;
	}

	public int getFlags(String pkg) {
		// Unknown packages have flags 0: nothing is counted or shown for them.
		return flagPrefs.getInt(pkg, 0);
	}

	public void setFlags(String pkg, int flags) {
		// commit writes synchronously before the listeners run, so they read the new value.
		flagPrefs.edit().putInt(pkg, flags).commit();
		notifyListeners(pkg);
	}

	public int getCount(String pkg) {
		Integer count = counts.get(pkg);
		return count == null ? 0 : count;
	}

	/** One more notification from pkg. */
	public void addCount(String pkg) {
		// Example: a package with no count yet goes from 0 to 1, and its listeners are called.
		setCount(pkg, getCount(pkg) + 1);
	}

	public void setCount(String pkg, int count) {
		// Zero is stored rather than removed, so the package stays in the map and getCounted skips
		// it by its count.
		counts.put(pkg, count);
		notifyListeners(pkg);
	}

	/** The packages with unread notifications whose flags hold this flag. */
	public ArrayList<String> getCounted(int flag) {
		ArrayList<String> pkgs = new ArrayList<String>();
		for (String pkg : counts.keySet()) {
			// Example: a package with count 3 and flags 5 (1 and 4) is returned for flag 4 but not
			// for flag 8.
			if (getCount(pkg) > 0 && (getFlags(pkg) & flag) != 0) {
				pkgs.add(pkg);
			}
		}
		return pkgs;
	}

	/**
	 * A listener added for a package with unread notifications gets the count at once; one added
	 * for null hears every package.
	 */
	public void addListener(StatusBarListener listener, String pkg) {
		ArrayList<StatusBarListener> list = listeners.get(pkg);
		if (list == null) {
			list = new ArrayList<StatusBarListener>();
			listeners.put(pkg, list);
		}
		// A listener added twice for the same package is still called once per change for it.
		if (!list.contains(listener)) {
			list.add(listener);
		}
		int count = getCount(pkg);
		if (count > 0) {
			// Replays the current state to a late listener; a count of 0 sends nothing.
			listener.onStatusChanged(count, pkg, getFlags(pkg));
		}
	}

	public void removeListener(String pkg) {
		listeners.remove(pkg);
	}

	public void removeListener(StatusBarListener listener) {
		for (ArrayList<StatusBarListener> list : listeners.values()) {
			list.remove(listener);
		}
	}

	private void notifyListeners(String pkg) {
		// Copied into a new list first, so a listener that adds or removes listeners during its
		// call does not disturb the loop.
		ArrayList<StatusBarListener> list = new ArrayList<StatusBarListener>();
		// A listener registered both for pkg and for null is called twice.
		for (String key : new String[] { pkg, null }) {
			if (listeners.get(key) != null) {
				list.addAll(listeners.get(key));
			}
		}
		int count = getCount(pkg);
		int flags = getFlags(pkg);
		for (StatusBarListener listener : list) {
			listener.onStatusChanged(count, pkg, flags);
		}
	}
}

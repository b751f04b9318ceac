/*
 * Holds the last battery level and status and fans them out to registered listeners; one lazily
 * created instance is shared by all battery views.
 */
package com.solrano.widget.battery;

import java.util.ArrayList;
import java.util.List;

public class BatteryStatusNotifier {
    public static interface BatteryStatusListener{
        void onBatteryChanged(int level, int status);
    }

	private static BatteryStatusNotifier instance;
    
    private int level;
    private int status;
	/**
	 * Duplicates are allowed: adding twice gives two callbacks, and remove drops only one entry.
	 */
	private List<BatteryStatusListener> listeners = new ArrayList<BatteryStatusListener>();
	
	public static BatteryStatusNotifier getInstance() {
		if (instance == null)
			instance = new BatteryStatusNotifier();
		return instance;
	}
	
	private BatteryStatusNotifier() {
	}
	
	public void addListener(BatteryStatusListener listener) {
		listeners.add(listener);
		// A new listener gets the stored values at once, which are 0 and 0 before any dispatch.
		listener.onBatteryChanged(this.level, this.status);
	}

	public void removeListener(BatteryStatusListener listener) {
		listeners.remove(listener);
	}
	
	public void dispatchBatteryChanged(int level, int status) {
		// Values are stored before the loop, so listeners added later start from them.
		this.level = level;
		this.status = status;
		for (BatteryStatusListener listener : listeners) {
			listener.onBatteryChanged(this.level, this.status);
		}
	}
}

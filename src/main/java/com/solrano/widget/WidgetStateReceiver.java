package com.solrano.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.solrano.widget.battery.BatteryStatusNotifier;
import com.solrano.widget.datetime.RefreshRegistry;
import com.solrano.widget.system.WifiDragRegistry;

/**
 * Feeds the elements' registries from the system: the clock refreshes time and date elements, the
 * battery state goes to the battery elements (level in percent), a Wi-Fi change to the Wi-Fi
 * elements.
 */
public class WidgetStateReceiver extends BroadcastReceiver {

	/** Registers one receiver on the application context; the sticky battery state is applied at once. */
	static void register(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		WidgetStateReceiver receiver = new WidgetStateReceiver();
		Intent battery = context.getApplicationContext().registerReceiver(receiver, filter);
		if (battery != null) {
			receiver.onReceive(context, battery);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
					BatteryManager.BATTERY_STATUS_UNKNOWN);
			BatteryStatusNotifier.getInstance().dispatchBatteryChanged(
					scale > 0 ? level * 100 / scale : level, status);
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			WifiDragRegistry.getInstance().notifyListeners();
		} else {
			RefreshRegistry.getInstance().notifyListeners();
		}
	}
}

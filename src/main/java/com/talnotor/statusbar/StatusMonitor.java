/*
 * Collects device status (battery, wifi, ringer, airplane mode, headset, bluetooth, network, SIM
 * and signal, GNSS, clock and screen) and passes each change to observers as an android.os.Message
 * whose what field tells which value it carries. Adding an observer registers the broadcast
 * receiver and GNSS callback, sends an initial snapshot, registers the signal listener when the
 * SIM is ready, and starts a clock task that repeats every 5 s. Deleting an observer unregisters
 * all of these. TimeUpdateTask, RefreshTask and SignalStrengthListener report back through
 * dispatch, and notifyObservers delivers synchronously on the calling thread.
 */
package com.talnotor.statusbar;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class StatusMonitor extends Observable implements GpsStatus.Listener{
	private PhoneStateListener phoneStateListener;
	private LocationManager locationManager;
	Context context;
	
	private SystemEventReceiver systemEventReceiver;
	private IntentFilter intentFilter;
	private TelephonyManager telephonyManager;
	SimpleDateFormat timeFormat;
	/**
	 * True from addObserver until deleteObserver; it is set only after registration and start have
	 * finished.
	 */
	public boolean observing = false;
	/**
	 * Reset to 0 when refreshes are disabled.
	 */
	public int refreshCount = 0;
	/**
	 * Seconds between refreshes triggered by screen changes; -1 disables them. The delay used is
	 * one second longer, so 10 gives 11000 ms.
	 */
	public int refreshIntervalSeconds = 10;
	/**
	 * Created in startTimeUpdates on the thread that calls start, so scheduleRefresh and
	 * unregisterAll rely on start having run first.
	 */
	Handler handler;
	/**
	 * Package-visible so TimeUpdateTask can post itself again.
	 */
	Runnable timeUpdateTask = new TimeUpdateTask(this);
	private Runnable refreshTask = new RefreshTask(this);
	/**
	 * Maps the four GNSS callbacks onto GpsStatus event codes, so onGpsStatusChanged is the single
	 * handler for both.
	 */
	private final GnssStatus.Callback gnssCallback = new GnssStatus.Callback() {
		@Override
		public void onStarted() {
			onGpsStatusChanged(GpsStatus.GPS_EVENT_STARTED);
		}

		@Override
		public void onStopped() {
			onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
		}

		@Override
		public void onFirstFix(int ttffMillis) {
			onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
		}

		@Override
		public void onSatelliteStatusChanged(GnssStatus status) {
			onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
		}
	};
	
	// Lets the helper classes of this package notify the observers.
	static void dispatch(StatusMonitor monitor, Message message){
		monitor.dispatchMessage(message);
	}
	
	/**
	 * Only prepares the signal listener; nothing is registered until an observer is added.
	 */
	public StatusMonitor(Context context){	
		phoneStateListener = new SignalStrengthListener(this);
		this.context = context;
	}
	
	private void registerReceivers(){
		// One receiver instance is registered once per filter. The null check stops repeated
		// addObserver calls from registering it again, and a single unregisterReceiver later
		// removes every registration.
		if(systemEventReceiver == null){
			systemEventReceiver = new SystemEventReceiver();
			//battery
			intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			context.registerReceiver(systemEventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			//wifi
			intentFilter = new IntentFilter();
	        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
	        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
	        context.registerReceiver(systemEventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	        //ringer
	        intentFilter = new IntentFilter();
	        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
	        context.registerReceiver(systemEventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	        //flight
	        intentFilter = new IntentFilter();
	        intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
	        context.registerReceiver(systemEventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	        //headset
	        intentFilter = new IntentFilter();
	        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
	        context.registerReceiver(systemEventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	      //bluetooth
	        intentFilter = new IntentFilter();
	        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
	        context.registerReceiver(systemEventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	        //network
	        intentFilter = new IntentFilter();
	        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	        context.registerReceiver(systemEventReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	        //gps
	        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
	        // GpsStatus listeners are refused on Android 15; GNSS events are passed on as GpsStatus
	        // events.
	        locationManager.registerGnssStatusCallback(gnssCallback, new Handler(Looper.getMainLooper()));
		}
	}
	
	/**
	 * Sends a first reading of SIM, airplane mode, bluetooth and network, then begins the clock
	 * loop. updateSimState(true) also starts signal listening when the SIM is ready.
	 */
	public void start(){
		updateSimState(true);
        updateAirplaneMode();
        updateBluetooth();
        startTimeUpdates();
        updateNetwork();
	}
	
	private void updateBluetooth(){
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if(bluetoothAdapter != null){
			int state = bluetoothAdapter.getState();
			Message bluetoothMessage = Message.obtain();
			bluetoothMessage.what = 23;
			// States other than off and on leave arg1 at 0, because obtain returns a message with
			// its fields reset. No message is sent when the device has no adapter.
			if(state == BluetoothAdapter.STATE_OFF){
				bluetoothMessage.arg1 = BluetoothAdapter.STATE_OFF;
			}else if(state == BluetoothAdapter.STATE_ON){
				bluetoothMessage.arg1 = BluetoothAdapter.STATE_ON;
			}
			dispatchMessage(bluetoothMessage);
		}
	}
	
	private void updateAirplaneMode(){
		Message airplane = Message.obtain();
		airplane.what = 20; 
		// arg1 is 1 when the setting is on and 0 otherwise; a missing setting counts as 0.
		if(Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 0){
			airplane.arg1 = 0;
		}else{
			airplane.arg1 = 1;
		}
		dispatchMessage(airplane);
	}
	
	final void updateSimState(boolean first){
		// Re-fetched on each call; unregisterAll later uses this reference to stop signal
		// listening.
		telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		Message phoneMessage = Message.obtain();
        phoneMessage.what = 18; 
        if(telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY){
        	// Only the call from start passes true. The listener's own calls pass false, so it is
        	// never registered twice from here.
        	if(first) telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        	int type = telephonyManager.getNetworkType();
        	// Maps network type to arg1: LTE gives 4; UMTS, HSDPA, EVDO_0 and EVDO_A give 3; GPRS,
        	// EDGE and CDMA give 2; any other type gives 1. A SIM that is not ready gives -1 (see
        	// the else branch).
        	if(type == TelephonyManager.NETWORK_TYPE_LTE){
        		phoneMessage.arg1 = 4;
        	}else if(type == TelephonyManager.NETWORK_TYPE_UMTS|| type == TelephonyManager.NETWORK_TYPE_HSDPA
        			|| type == TelephonyManager.NETWORK_TYPE_EVDO_0 || type == TelephonyManager.NETWORK_TYPE_EVDO_A){
        		phoneMessage.arg1 = 3;
        	}else if(type == TelephonyManager.NETWORK_TYPE_GPRS || type == TelephonyManager.NETWORK_TYPE_EDGE 
        			|| type == TelephonyManager.NETWORK_TYPE_CDMA){
        		phoneMessage.arg1 = 2;
        	}else{
        		phoneMessage.arg1 = 1;
        	}
        }else{
        	phoneMessage.arg1 = -1;
        }
        dispatchMessage(phoneMessage);
	}
	
	private void updateNetwork(){
		ConnectivityManager manager = (ConnectivityManager)context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(manager != null){
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			Message networkMessage = Message.obtain();
			networkMessage.what = 24;
			// arg1 carries the ConnectivityManager network type, or -1 when there is no active or
			// available network.
			if(networkInfo != null && networkInfo.isAvailable()){
				networkMessage.arg1  = networkInfo.getType();
				dispatchMessage(networkMessage);
			}else{
				networkMessage.arg1 = -1;
				dispatchMessage(networkMessage);
			}
		}
	}
	
	private void unregisterAll(){
		if(systemEventReceiver != null){
			context.unregisterReceiver(systemEventReceiver);
			// Signal listening is dropped together with the receiver.
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			systemEventReceiver = null;
		}
		if(locationManager != null){
			locationManager.unregisterGnssStatusCallback(gnssCallback);
			locationManager = null;
		}
		// Stops the clock loop that TimeUpdateTask keeps posting again.
		handler.removeCallbacks(timeUpdateTask);
	}
	
	private void dispatchMessage(Message message){
		if(message != null){
			// notifyObservers sends only when the changed flag is set and clears it afterwards, so
			// setChanged must come before every notification.
			this.setChanged();
			this.notifyObservers(message);
		}
	}

	@Override
	public void addObserver(Observer observer) {
		super.addObserver(observer);
		// Registration and start run after the observer is added, so the initial snapshot reaches
		// the new observer too.
		this.registerReceivers();
		this.start();
		this.observing = true;
	}

	@Override
	public synchronized void deleteObserver(Observer observer) {
		// Removing any observer tears down every source, whatever observers remain.
		super.deleteObserver(observer);
		this.unregisterAll();
		this.observing = false;
	}
	
	private void startTimeUpdates(){
		//时间
		if(handler == null) handler = new Handler();
		// The '#' separators let TimeUpdateTask split the string; after splitting, index 3 holds
		// HH:mm. The first tick comes 5 s after start.
		if(timeFormat == null) timeFormat = new SimpleDateFormat("yyyy#MM#dd#HH:mm#ss", Locale.SIMPLIFIED_CHINESE);
		handler.postDelayed(timeUpdateTask, 5*1000L);
	}
	
	public void setScreenOn(boolean screenOn){
		//屏幕
		Message screenMessage = Message.obtain();
		screenMessage.what = 27; 
		// obj holds the boxed Boolean. After sending, the refresh timer restarts, so RefreshTask
		// fires one interval plus a second after the last screen change.
		screenMessage.obj = screenOn; 
		dispatchMessage(screenMessage);
		this.scheduleRefresh();
	}
	
	public void scheduleRefresh() {
		// Removing first means repeated calls leave only one refresh pending.
		handler.removeCallbacks(refreshTask);
		if (refreshIntervalSeconds == -1) {
			refreshCount = 0;
		} else {
			// With the default of 10 the delay is (10 + 1) * 1000 = 11000 ms.
			handler.postDelayed(refreshTask, (refreshIntervalSeconds + 1) * 1000);
		}
	}
	
	@Override
	public void onGpsStatusChanged(int event) {
		Message gpsMessage = Message.obtain();
		gpsMessage.what = 28;
		// arg1 is 1 only for satellite status updates; started, stopped and first fix all send 0.
		gpsMessage.arg1 = (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS ? 1 : 0);
		dispatchMessage(gpsMessage);
	}
	
	/**
	 * Shared receiver for every registered system action. Each branch either builds one message or
	 * runs an update method that reads the current state.
	 */
	class SystemEventReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(Intent.ACTION_BATTERY_CHANGED)){
				//电池状态
				int status = intent.getIntExtra("status",  0);
				int level = intent.getIntExtra("level", 0);
				Message batteryMessage = Message.obtain();
				batteryMessage.what = 16; 
				// While charging, arg1 is -1 and arg2 holds the level; otherwise arg1 is the
				// level. For example, charging at 57 sends arg1 -1 and arg2 57.
				if(status == BatteryManager.BATTERY_STATUS_CHARGING){
					batteryMessage.arg1 = -1;
					batteryMessage.arg2 = level;
				}else{
					batteryMessage.arg1 = level;
				}
				dispatchMessage(batteryMessage);
			}else if(action.startsWith("android.net.wifi.")){
				Message wifiMessage = Message.obtain();
				wifiMessage.what = 21; 
				if(action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
					if(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_ENABLED){
						wifiMessage.arg1 = 3;
					}else{
						wifiMessage.arg1 = 1;
					}
				}
				// An RSSI change reports arg1 3 without reading the wifi state extra.
				if(action.equals(WifiManager.RSSI_CHANGED_ACTION)){
					wifiMessage.arg1 = 3;
				}
				WifiManager wifiManager = (WifiManager)StatusMonitor.this.context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				// calculateSignalLevel with 5 levels puts arg2 in the range 0 to 4.
				int strength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
				wifiMessage.arg2 = strength;
				dispatchMessage(wifiMessage);
			}else if(action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)){
				Message ringerMessage = Message.obtain();
				ringerMessage.what = 22; 
				AudioManager am = (AudioManager)StatusMonitor.this.context.getSystemService(Context.AUDIO_SERVICE);
				// Vibrate sends 1, silent sends 2, and any other mode sends 3.
				if(am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE){
					ringerMessage.arg1 = 1;
				}else if(am.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
					ringerMessage.arg1 = 2;
				}else{
					ringerMessage.arg1 = 3;
				}
				dispatchMessage(ringerMessage);
			}else if(action.equals("android.intent.action.AIRPLANE_MODE")){
				updateAirplaneMode();
			}else if(action.equals(Intent.ACTION_HEADSET_PLUG)){
				Message headsetMessage = Message.obtain();
				headsetMessage.what = 19; 
				// A plug state of 1 sends 1; any other state, or a missing extra, sends 0.
				if(intent.getIntExtra("state", 0) == 1){
					headsetMessage.arg1 = 1;
				}else{
					headsetMessage.arg1 = 0;
				}
				dispatchMessage(headsetMessage);
			}else if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
				// Bluetooth and connectivity changes query the current state again instead of
				// reading intent extras.
				updateBluetooth();
			}else if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
				updateNetwork();
			}
		}
	}
}

/*
 * Runs a flashlight screen that keeps the display bright, shows the battery percentage and swaps
 * the background image to match the flash state reported by FlashlightController. The views, the
 * BatteryReceiver and a LightActHandler are built once in onCreate. The wake lock and the battery
 * receiver are taken in onResume and let go in onPause, so each visible period has its own pair.
 * Battery broadcasts store a percentage in batteryLevel and send message 100 to the handler.
 */
package com.lx.launcher.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.launcher.NoSearchAct;
import com.lx.launcher.util.FlashlightController;
import com.lx.launcher8pro2.R;

public class LightAct extends NoSearchAct 
{
	private RelativeLayout mainLayout;
	private Button closeButton;
	
	private TextView powerText;
	
	private Handler handler;
	
	private PowerManager.WakeLock wakeLock;
	
	private BatteryReceiver batteryReceiver;
	
	FlashlightController flashLight;
	
	int batteryLevel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The result is set to OK at once, so the caller gets OK however the screen is left.
		setResult(RESULT_OK);
		
		initViews();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// A new bright-screen lock is made on each resume. ON_AFTER_RELEASE lets the screen stay
		// on briefly after onPause releases it.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyActivity");
		wakeLock.acquire();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
		// straight away.
		registerReceiver(batteryReceiver, filter);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		if (wakeLock != null) {
			wakeLock.release();
		}
		
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
			batteryReceiver.clearAbortBroadcast();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving state turns the flash on and redraws the background to match.
		flashLight.setFlash(true);
		updateBackground();
	}
	
	private void initViews() {
		setContentView(R.layout.act_light);
		
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		closeButton = (Button) findViewById(R.id.close_button);
		powerText = (TextView) findViewById(R.id.power);
		batteryReceiver = new BatteryReceiver();
		
		closeButton.setOnClickListener(new LightActCloseListener(this));
		
		handler = new LightActHandler(this);
		flashLight = new FlashlightController(handler, (SurfaceView) findViewById(R.id.light_sv), mainLayout);
		// The lit image is set only while the flash is not off; otherwise the layout's own
		// background stays.
		if (!FlashlightController.isFlashOff()) {
			mainLayout.setBackgroundResource(R.drawable.flashlight_02);
		}
		
		// The text shows 0% until the first battery broadcast arrives.
		updatePowerText(0);
	}
	
	/**
	 * Shows the power_text string followed by the level and a percent sign, e.g. 57%.
	 */
	final void updatePowerText(int level) {
		powerText.setText(getString(R.string.power_text) + level + "%");
	}
	
	final void updateBackground() {
		if (!FlashlightController.isFlashOff()) {
			mainLayout.setBackgroundResource(R.drawable.flashlight_02);
		} else {
			mainLayout.setBackgroundResource(R.drawable.flashlight_01);
		}
	}
	
	private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Level is scaled to a percentage: raw 45 with scale 50 gives 45*100/50 = 90. A scale
            // of 0 yields 0 instead of dividing by zero.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int rawlevel = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                if (scale == 0) {
                    batteryLevel = 0;
                } else {
                    batteryLevel = rawlevel * 100 / scale;
                }
                
                // Message 100 tells the handler that batteryLevel holds a new value.
                if (handler != null) {
                	handler.sendEmptyMessage(100);
                }
            }
        }
    }
}

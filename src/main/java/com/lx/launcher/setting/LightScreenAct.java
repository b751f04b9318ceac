/*
 * Turns the screen into a light: a white layout at full window brightness, kept on by a wake lock
 * while resumed, with the flash switched on through FlashlightController. The "lightLong_int"
 * extra picks a timeout, after which message 101 goes to LightScreenHandler. The system brightness
 * is read once at creation and restored to the window whenever the screen is paused.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lx.launcher.util.FlashlightController;
import com.lx.launcher8pro2.R;

public class LightScreenAct extends Activity
{
	private ImageView imageView;
	private LinearLayout mainLayout;
	private PowerManager.WakeLock wakeLock;
	private float originalBrightness;
	
	private Handler handler;
	
	/**
	 * Index 1 to 4 maps to 30 s, 1 min, 3 min and 5 min; any other value schedules nothing.
	 */
	private int timeoutIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initViews();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyActivity");
		wakeLock.acquire();
		
		// The window is raised to full brightness again each time this screen is shown.
		setWindowBrightness(1.0f);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		if (wakeLock != null)
		{
			wakeLock.release();
		}
		
		setWindowBrightness(originalBrightness);
	}
	
	private void initViews()
	{
		setContentView(R.layout.act_light_screen);
		mainLayout = (LinearLayout)findViewById(R.id.main_layout);
		imageView = (ImageView)findViewById(R.id.image);
		
		imageView.setOnClickListener(new LightScreenCloseListener(this));
		
		mainLayout.setBackgroundColor(0xFFFFFFFF);
		
		handler = new LightScreenHandler(this);
		
		timeoutIndex = getIntent().getIntExtra("lightLong_int", 0);
		
		// System brightness 0–255 becomes a window fraction, e.g. 128 gives about 0.502. If the
		// setting cannot be read, the value is 0.
		originalBrightness = readSystemBrightness() / 255f;
		
		scheduleScreenOff(1.0f);
		
		new FlashlightController().setFlash(true);
	}
	
	private void scheduleScreenOff(final float brightness)
	{
		setWindowBrightness(brightness);
		
		long duration = 0;
		
		switch (timeoutIndex)
		{
			case 1:
				duration = 30000;
				break;
			case 2:
				duration = 60000;
				break;
			case 3:
				duration = 180000;
				break;
			case 4:
				duration = 300000;
				break;
		}
		
		if (duration > 0 && handler != null)
		{
			// Any pending 101 is removed first, so just one timeout is ever queued.
			handler.removeMessages(101);
			handler.sendEmptyMessageDelayed(101, duration);
		}
	}
	
	private int readSystemBrightness()
	{
		int brightnessValue = 0;
		ContentResolver contentResolver = this.getContentResolver();

		try
		{
			brightnessValue = Settings.System.getInt(contentResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e)
		{

		}

		// Returns 0 when the setting is not found.
		return brightnessValue;
	}

	private void setWindowBrightness(final float brightness)
	{
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// This window-only override takes a fraction from 0 to 1; a negative value hands control
		// back to the system setting.
		lp.screenBrightness = brightness;// 0 - 1

		window.setAttributes(lp);
	}
}

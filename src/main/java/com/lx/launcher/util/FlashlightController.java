/*
 * Toggles a torch, either by writing to a sysfs LED brightness file on Sony Ericsson devices or by
 * opening the camera with a flash mode and previewing on the given surface. Each toggle also swaps
 * the launcher cell's icon, and turning on schedules message 0 on the supplied handler after a
 * delay chosen by the cell's column index. The camera, the on flag and the background container
 * are static, so all instances share one flash state.
 */
package com.lx.launcher.util;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.lx.launcher.AnallApp;
import com.lx.launcher.model.IndexedCell;
import com.lx.launcher.view.SimpleCellView;
import com.lx.launcher8pro2.R;

import java.io.File;
import java.io.FileOutputStream;

public class FlashlightController implements SurfaceHolder.Callback {
	private static String manufacturer;
	private static String model;
	/**
	 * Static, so a camera opened through one instance is released by any instance's turnOff.
	 */
	private static Camera camera;
	private String brightnessFile = "";
	private String sysBrightnessPath = "/sys/class/leds/blue/brightness";
	private SurfaceHolder holder;
	private static boolean flashOn;
	/**
	 * Written whole to the brightness file by turnOff; onData below is written by turnOn.
	 */
	private byte[] offData = { 0x30, 0x30, 0x30 };
	private byte[] onData = { 0x31, 0x30, 0x30 };
	private Handler handler;
	private SimpleCellView cellView;
	private IndexedCell cellInfo;
	private static RelativeLayout container; // 背景容器,停用闪光灯后恢复背景
	private String flashMode = "";

	public FlashlightController() {
	}

	/**
	 * Assigns the static container even when layout is null, so the two-argument constructor
	 * clears any container set earlier.
	 */
	public FlashlightController(Handler handle, SurfaceView view,
			RelativeLayout layout) {
		container = layout;

		
		handler = handle;
		cellView = AnallApp.getInstance().getCellView();
		cellInfo = (IndexedCell) cellView.getCellInfo();

		manufacturer = Build.MANUFACTURER;
		model = Build.MODEL;
		// Sony Ericsson uses the sysfs file and leaves flashMode unset; other makers use the
		// camera, with FLASH_MODE_ON for model "MEIZU MX" and FLASH_MODE_TORCH otherwise.
		if ("Sony Ericsson".equalsIgnoreCase(manufacturer)) {
			brightnessFile = sysBrightnessPath;
		} else {
			if (model.equals("MEIZU MX")) {
				flashMode = Parameters.FLASH_MODE_ON;
			} else {
				flashMode = Parameters.FLASH_MODE_TORCH;
			}

		}
		holder = view.getHolder();
		holder.addCallback(this);
	}

	public FlashlightController(Handler handle, SurfaceView view) {
		this(handle, view, null);
	}

	public void setFlash(Boolean restart) {
		// A true restart always takes the off path; otherwise the call toggles.
		if (restart || camera != null || flashOn) { // Camera was opened or the
													// flash was on before
			turnOff();
		} else {
			turnOn(holder);
		}
	}

	public static Boolean isFlashOff() {
		return !flashOn;
	}

	private void turnOn(SurfaceHolder holder) {
		try {
			// Set before the device work, so the flag reads on even if opening the camera throws,
			// and the next setFlash then runs turnOff.
			flashOn = true;
			cellView.setImageIcon(cellInfo.iconOn);
			if (brightnessFile != "") { // Sony devices
				File f = new File(brightnessFile);
				FileOutputStream out = new FileOutputStream(f);
				out.write(onData);
				out.close();
			} else {
				camera = Camera.open();
				Parameters p = camera.getParameters();
				p.setFlashMode(flashMode);
				camera.setParameters(p);
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			}
		} catch (Exception e) {
		}
		long delay = 0;
		// Columns 1 to 4 give 30 s, 60 s, 3 min and 5 min; any other column leaves 0 and schedules
		// nothing.
		switch (cellInfo.colIndex) {
		case 1:
			delay = 30000;
			break;
		case 2:
			delay = 60000;
			break;
		case 3:
			delay = 180000;
			break;
		case 4:
			delay = 300000;
			break;
		}

		if (delay > 0 && handler != null) {
			// Dropping any pending message 0 first keeps a single timer, restarted on every
			// turn-on.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, delay);
		}
	}

	private void turnOff() {
		try {
			if (brightnessFile != "") { // Sony devices
				File f = new File(brightnessFile);
				FileOutputStream out = new FileOutputStream(f);
				out.write(offData);
				out.close();
			} else if (camera != null) {
				Parameters p = camera.getParameters();
				p.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(p);
				camera.stopPreview();
			}
		} catch (Exception e) {

		} finally {
			// Runs even when the parameter calls throw, so a held camera is released and nulled
			// for the next turnOn.
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}

		flashOn = false;

		if (cellView != null) {
			cellView.setImageIcon(cellInfo.iconOff);
		}

		// Because container is static, this resets the layout passed to the most recent
		// constructor call, if that was non-null.
		if (container != null) {
			container.setBackgroundResource(R.drawable.flashlight_01);

		}
	}

	/**
	 * The holder callback is registered so turnOn can preview on this surface; the surface events
	 * themselves are ignored.
	 */
	public void surfaceCreated(SurfaceHolder holder) {

	}

	public void surfaceChanged(SurfaceHolder holder, int f, int w, int h) {

	}

	public void surfaceDestroyed(SurfaceHolder holder) {

	}
}

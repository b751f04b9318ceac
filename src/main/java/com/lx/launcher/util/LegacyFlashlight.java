/*
 * Toggles a torch, either by writing to a sysfs LED brightness file on Sony Ericsson devices or by
 * opening the camera, setting a flash mode and previewing on the given surface. Its camera and on
 * flag are instance fields, and it updates no other UI and schedules no timer.
 */
package com.lx.launcher.util;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;

public class LegacyFlashlight implements SurfaceHolder.Callback {
	private Camera camera;
	private String brightnessFile = "";
	private String brightnessPath = "/sys/class/leds/blue/brightness";
	private SurfaceHolder holder;
	private boolean flashOn;
	private byte[] offData = { 0x30, 0x30, 0x30 };
	private byte[] onData = { 0x31, 0x30, 0x30 };
	private String flashMode = "";
	private String manufacturer;
	private String model;

	public LegacyFlashlight() {
	}

	public LegacyFlashlight(SurfaceView view) {
		manufacturer = Build.MANUFACTURER;
		model = Build.MODEL;
		// Sony Ericsson uses the sysfs file; other makers use the camera, with FLASH_MODE_ON for
		// model "MEIZU MX" and FLASH_MODE_TORCH otherwise.
		if ("Sony Ericsson".equalsIgnoreCase(manufacturer)) {
			brightnessFile = brightnessPath;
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

	public void setFlash(Boolean restart) {
		// A true restart always takes the off path; otherwise the call toggles.
		if (restart || camera != null || flashOn) { // Camera was opened or the flash was on before
			turnOff();
		} else {
			turnOn();
		}
	}

	public boolean isFlashOff() {
		return !flashOn;
	}

	/**
	 * The holder callback is registered so turnOn can preview on this surface; the surface events
	 * themselves are ignored.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	private void turnOn() {
		try {
			// Set first, so a failed camera open still reads as on and the next toggle runs
			// turnOff.
			flashOn = true;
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
	}

	private void turnOff() {
		// The sysfs path only writes the off bytes; no camera is held on that path.
		if (brightnessFile != "") { // Sony devices
			try {
				File f = new File(brightnessFile);
				FileOutputStream out = new FileOutputStream(f);
				out.write(offData);
				out.close();
			} catch (Exception e) {
			}
		} else if (camera != null) {
			try {
				Parameters p = camera.getParameters();
				p.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(p);
				camera.stopPreview();
			} catch (Exception e) {
			} finally {
				// Runs even if the parameter calls throw, leaving camera null for the next turnOn.
				camera.release();
				camera = null;
			}
		}

		flashOn = false;
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}

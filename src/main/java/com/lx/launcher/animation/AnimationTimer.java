/*
 * Gives linear progress over a duration from uptime. Call reset first; the next getProgress starts
 * the clock. Each call returns elapsed time over duration, unclamped, e.g. 150 of 300 ms gives
 * 0.5, and marks finished at 1.
 */
package com.lx.launcher.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;

public class AnimationTimer {
	private long startTime;
	private int duration;
	private boolean finished;
	private Interpolator interpolator;
	
	public AnimationTimer(Interpolator i, int duration) {
		interpolator = i;
		this.duration = duration;
		finished = true;
	}
	
	public float getProgress() {
		long time = SystemClock.uptimeMillis();
		if(startTime == -1) {
			startTime = time;
		}
		float progress = (float)(time - startTime) / duration;
		finished = progress >= 1;
		return progress;
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	public void reset() {
		startTime = -1;
		finished = true;
	}
}

/*
 * A TextView whose refresh starts an endless fade between full and 40% opacity, 1.2 s each way,
 * and whose reset stops it and restores full opacity.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * The "slide to unlock" hint of the lock face; it glows slowly until reset.
 */
public class UnlockView extends TextView {

	public UnlockView(Context context) {
		super(context);
	}

	public UnlockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setValue(String text) {
		setText(text);
	}

	/** Starts the glow again. */
	public void refresh() {
		// Each call starts a new animation, which replaces any running one.
		Animation glow = new AlphaAnimation(1.0F, 0.4F);
		glow.setDuration(1200L);
		glow.setRepeatMode(Animation.REVERSE);
		glow.setRepeatCount(Animation.INFINITE);
		startAnimation(glow);
	}

	/** Back to the plain hint. */
	public void reset() {
		clearAnimation();
		setAlpha(1.0F);
	}
}

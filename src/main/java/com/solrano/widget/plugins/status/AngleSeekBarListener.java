/*
 * Copies user drags of the angle seek bar into the model and the text field. It ignores progress
 * changes made in code by the other controls, which keeps them from echoing back.
 */
package com.solrano.widget.plugins.status;

import android.widget.SeekBar;

class AngleSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final AngleItem owner;

	AngleSeekBarListener(AngleItem angleItem) {
		this.owner = angleItem;
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean isFromUser) {
		// A negative progress is pushed back to 0; that corrective call is not from the user, so
		// it is not stored.
		if (progress < 0) {
			this.owner.seekBar.setProgress(0);
		} else if (isFromUser) {
			this.owner.model.setAngle(progress);
			this.owner.setAngleText(progress);
		}
	}

}

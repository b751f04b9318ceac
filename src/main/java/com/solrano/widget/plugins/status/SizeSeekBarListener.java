/*
 * Copies user drags of the size seek bar into the model and the text field. It ignores progress
 * changes made in code by the other controls and raises any progress below 1 back to 1.
 */
package com.solrano.widget.plugins.status;

import android.widget.SeekBar;

class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final SizeItem owner;

	SizeSeekBarListener(SizeItem sizeItem) {
		this.owner = sizeItem;
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean isFromUser) {
		// The seek bar can reach 0 while the size floor is 1; the corrective setProgress(1)
		// arrives with isFromUser false, so this path does not update the model.
		if (progress < 1) {
			this.owner.seekBar.setProgress(1);
		} else if (isFromUser) {
			this.owner.model.setSize(progress);
			this.owner.setSizeText(progress);
		}
	}

}

/*
 * Pushes seek bar drags into the item's scale and the size field.
 */
package com.solrano.widget.menu.size;

import android.widget.SeekBar;

class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SizeMenu owner;

	SizeSeekBarListener(SizeMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// A drop below 1 forces the bar back to 1; that call reports fromUser false, so neither
		// pass writes the item.
		if (progress < 1) {
			owner.sizeSeekBar.setProgress(1);
		} else if (fromUser) {
			owner.model.setScale(progress);
			owner.updateSizeText(progress);
		}
	}
}

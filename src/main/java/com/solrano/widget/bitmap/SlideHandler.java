package com.solrano.widget.bitmap;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 256, sent 3 s after a picture is drawn, moves the slideshow to the next picture.
 */
class SlideHandler extends Handler {
	final SlideDragView view;

	SlideHandler(SlideDragView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 256) {
			view.showNextPicture();
		}
	}
}

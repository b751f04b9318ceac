package com.solrano.widget.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.PickPathActivity;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.menu.MenuItem2;

/**
 * Picks the slideshow's folder in PickPathActivity, which answers with the album's "path".
 */
public class SlidePathMenu extends MenuItem2 implements ActivityResultListener {
	private final SlideDragView view;

	public SlidePathMenu(Context context, SlideDragView view) {
		super(context);
		this.model = view;
		this.view = view;
	}

	@Override
	public void init() {
		type = 0x7002;
		title = context.getString(WidgetResources.String.picture_path_select);
	}

	@Override
	public void performClick() {
		view.launchIntent(new Intent(context, PickPathActivity.class), 261, this);
	}

	/** A cancelled pick leaves the folder as it was. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("path") != null) {
			view.setPicturePath(data.getStringExtra("path"));
			view.postInvalidate();
		}
	}
}

package com.solrano.widget.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.menu.MenuItem2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks the photo element's picture in the gallery; the picture arrives through onActivityResult.
 */
public class PictureMenu extends MenuItem2 implements ActivityResultListener {
	private final BitmapDragView view;

	public PictureMenu(Context context, BitmapDragView view) {
		super(context);
		this.model = view;
		this.view = view;
	}

	@Override
	public void init() {
		type = 0x7001;
		title = context.getString(WidgetResources.String.select_picture);
	}

	@Override
	public void performClick() {
		view.launchIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 260, this);
	}

	/** A cancelled pick, or one without a picture, leaves the element as it was. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = context.getContentResolver().openInputStream(data.getData());
				view.setBitmap(BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
			}
		}
	}
}

package com.lx.launcher.crop;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops a picture. The picture comes as the intent's data (a content or file Uri); the crop
 * frame keeps the ratio "aspectX":"aspectY" and is moved with a finger. On "OK" the part in the
 * frame is scaled to "outputX" x "outputY" (when given) and
 * <ul>
 * <li>written to the file of the "output" Uri (PNG when the name ends in .png, else JPEG),</li>
 * <li>set as the wallpaper when "setWallpaper" is true,</li>
 * <li>returned as the "data" extra when "return-data" is true.</li>
 * </ul>
 * The result is RESULT_OK with the output Uri as data; Back or "Cancel" gives RESULT_CANCELED.
 */
public class CropImage extends Activity {

	private static final int MAX_SIDE = 2048;

	private Bitmap bitmap;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		bitmap = loadBitmap(getIntent().getData());
		if (bitmap == null) {
			finish();
			return;
		}
		Bundle extras = getIntent().getExtras();
		int aspectX = extras == null ? 0 : extras.getInt("aspectX", 0);
		int aspectY = extras == null ? 0 : extras.getInt("aspectY", 0);
		int outputX = extras == null ? 0 : extras.getInt("outputX", 0);
		int outputY = extras == null ? 0 : extras.getInt("outputY", 0);
		// Without a ratio the output size gives it; without either the frame is free (the picture's).
		if ((aspectX <= 0 || aspectY <= 0) && outputX > 0 && outputY > 0) {
			aspectX = outputX;
			aspectY = outputY;
		}

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		cropView = new CropView(this, bitmap, aspectX, aspectY);
		root.addView(cropView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		LinearLayout buttons = new LinearLayout(this);
		Button ok = new Button(this);
		ok.setId(android.R.id.button1);
		ok.setText(android.R.string.ok);
		Button cancel = new Button(this);
		cancel.setId(android.R.id.button2);
		cancel.setText(android.R.string.cancel);
		buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private Bitmap loadBitmap(Uri uri) {
		if (uri == null)
			return null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			decode(uri, opts);
			int sample = 1;
			while (opts.outWidth / sample > MAX_SIDE || opts.outHeight / sample > MAX_SIDE)
				sample *= 2;
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			return decode(uri, opts);
		} catch (Exception e) {
			return null;
		}
	}

	private Bitmap decode(Uri uri, BitmapFactory.Options opts) throws Exception {
		InputStream in = uri.getScheme() == null ? new java.io.FileInputStream(uri.getPath())
				: getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
	}

	/** Crops, scales and hands out the picture as the extras ask. */
	void save() {
		Bundle extras = getIntent().getExtras();
		if (extras == null)
			extras = new Bundle();
		Rect r = cropView.getCropRect();
		Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
		int outputX = extras.getInt("outputX", 0);
		int outputY = extras.getInt("outputY", 0);
		if (outputX > 0 && outputY > 0 && (outputX != cropped.getWidth() || outputY != cropped.getHeight()))
			cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);

		Intent result = new Intent();
		Object output = extras.get("output");
		Uri outUri = output instanceof Uri ? (Uri) output : output instanceof String ? Uri.parse((String) output) : null;
		try {
			if (outUri != null) {
				OutputStream out;
				if (outUri.getScheme() == null || "file".equals(outUri.getScheme())) {
					File file = new File(outUri.getPath());
					if (file.getParentFile() != null)
						file.getParentFile().mkdirs();
					out = new FileOutputStream(file);
				} else {
					out = getContentResolver().openOutputStream(outUri);
				}
				boolean png = outUri.getPath() != null && outUri.getPath().toLowerCase().endsWith(".png");
				cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				result.setData(outUri);
			}
			if (extras.getBoolean("setWallpaper", false))
				WallpaperManager.getInstance(this).setBitmap(cropped);
		} catch (Exception e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		if (extras.getBoolean("return-data", false))
			result.putExtra("data", cropped);
		setResult(RESULT_OK, result);
		finish();
	}

	/** Shows the picture fitted to the view with the crop frame over it. */
	static class CropView extends View {
		private final Bitmap bitmap;
		private final int aspectX;
		private final int aspectY;
		/** The frame in picture pixels. */
		private final RectF crop = new RectF();
		private final Matrix matrix = new Matrix();
		private final Paint shade = new Paint();
		private final Paint frame = new Paint();
		private float lastX, lastY;

		CropView(Activity context, Bitmap bitmap, int aspectX, int aspectY) {
			super(context);
			this.bitmap = bitmap;
			this.aspectX = aspectX;
			this.aspectY = aspectY;
			shade.setColor(0x99000000);
			frame.setStyle(Paint.Style.STROKE);
			frame.setStrokeWidth(3);
			frame.setColor(0xffff8a00);
			float w = bitmap.getWidth();
			float h = bitmap.getHeight();
			float cw = w, ch = h;
			if (aspectX > 0 && aspectY > 0) {
				// The largest frame of the ratio that fits, centred.
				if (w * aspectY > h * aspectX) {
					cw = h * aspectX / aspectY;
				} else {
					ch = w * aspectY / aspectX;
				}
			}
			crop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
		}

		Rect getCropRect() {
			Rect r = new Rect(Math.round(crop.left), Math.round(crop.top), Math.round(crop.right), Math.round(crop.bottom));
			r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			if (r.width() < 1)
				r.right = r.left + 1;
			if (r.height() < 1)
				r.bottom = r.top + 1;
			return r;
		}

		private float scale() {
			if (getWidth() == 0 || getHeight() == 0)
				return 1;
			return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float s = scale();
			float dx = (getWidth() - bitmap.getWidth() * s) / 2;
			float dy = (getHeight() - bitmap.getHeight() * s) / 2;
			matrix.setScale(s, s);
			matrix.postTranslate(dx, dy);
			canvas.drawBitmap(bitmap, matrix, null);
			RectF r = new RectF();
			matrix.mapRect(r, crop);
			canvas.drawRect(0, 0, getWidth(), r.top, shade);
			canvas.drawRect(0, r.bottom, getWidth(), getHeight(), shade);
			canvas.drawRect(0, r.top, r.left, r.bottom, shade);
			canvas.drawRect(r.right, r.top, getWidth(), r.bottom, shade);
			canvas.drawRect(r, frame);
		}

		/** Dragging moves the frame inside the picture. */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				float s = scale();
				float dx = (event.getX() - lastX) / s;
				float dy = (event.getY() - lastY) / s;
				dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
				dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
				crop.offset(dx, dy);
				lastX = event.getX();
				lastY = event.getY();
				invalidate();
				return true;
			}
			return super.onTouchEvent(event);
		}
	}
}

/*
 * Lets the user choose an icon image, either from two four-column grids or from another picture
 * source, and returns the chosen bitmap to the activity that started it. The grids are created
 * here but filled later by a delayed IconPickLoadRunnable, which receives the bitmap carried in
 * the launching intent and both grids, and a bottom button uses IconFromClickListener. Results
 * come back through onActivityResult. Request 1 forwards the picked image to CropImage, with an
 * output size that calcCropSize derives from the screen. Request 2 packs the cropped bitmap into
 * the result bundle and finishes.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.crop.CropImage;
import com.lx.launcher.setting.adapter.IconCache;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher8pro2.R;

public class IconPickAct extends ViewPageAct
{
	IconCache iconCache, bgCache;
	/**
	 * A single listener instance serves both grids.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new IconPickItemClickListener(this);
	
	@Override
	protected void initPages() {
		titleView.setText(
				getString(R.string.facade_settings));
		GridView gridView = createGrid(4); 
		GridView gridBgView = createGrid(4);
		gridView.setOnItemClickListener(itemClickListener);
		gridBgView.setOnItemClickListener(itemClickListener);
		
		final Bitmap srcBmp = LauncherUtil.getBitmapFromIntent(getIntent());
		// The posted runnable runs on the main thread about 100 ms later, so both tabs are added
		// before the grids are filled.
		gridView.postDelayed(new IconPickLoadRunnable(this, srcBmp, gridView, gridBgView), 100);

		addTab(getString(
				R.string.icon_and_text), gridView);
		addTab(getString(
				R.string.bg_and_text), gridBgView);

		bottomLayout.setVisibility(View.VISIBLE);
		// Whatever the layout held is cleared first, so the bottom bar ends up holding just this
		// button.
		bottomLayout.removeAllViewsInLayout();
		Button button = new Button(this);
		button.setText(R.string.icon_from_2);
		button.setBackgroundResource(getButtonBackground());
		button.setTextColor(getTabTextColors());
		button.setTextSize(18);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(12, 6, 12, 6);
		bottomLayout.addView(button, layoutParams);
		button.setOnClickListener(new IconFromClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Any non-OK result, such as a cancelled pick, goes to the superclass and leaves this
		// activity open.
		if (resultCode != RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		
		switch (requestCode) {
		case 1: {
			// an image was picked, hand it over to the cropper
			final Uri uri = data.getData();
			final Intent intent = new Intent(this, CropImage.class);
			int[] size = new int[2];
			calcCropSize(size);
			intent.putExtra("outputX", size[0]);
			intent.putExtra("outputY", size[1]);
			intent.putExtra("return-data", true);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("mJustCrop", true);

			intent.setData(uri);
			startActivityForResult(intent, 2);	
		}
			break;
		case 2:
			// The bitmap is looked for in three places in turn: the helper's reading of the
			// intent, then a MediaStore decode of the result URI, and if that throws, the "data"
			// extra.
			Bitmap bitmapResult = LauncherUtil.getBitmapFromIntent(data);
			if (bitmapResult == null) {
				final Uri uri = data.getData();
				try {
					bitmapResult = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				} catch (Exception e) {
					e.printStackTrace();
					bitmapResult = (Bitmap)data.getExtras().get("data");
				}
			}

			final Intent intent = new Intent();

			Bundle bundle = new Bundle();
			LauncherUtil.saveBitmapToBundle(bundle, bitmapResult);
			intent.putExtras(bundle);

			setResult(RESULT_OK, intent);
			finish();

			break;
		default:
			break;
		}
	}

	/**
	 * Each side is a quarter of the shorter screen side times its aspect extra, which defaults to
	 * 2, so the default is a square half the short side. For example, a 1080x1920 screen gives
	 * 1080*2/4 = 540 per side, and aspectX 4 with aspectY 2 gives 1080x540.
	 */
	private void calcCropSize(int[] widthHeight)
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int minSize = Math.min(dm.widthPixels, dm.heightPixels);

		final Intent intent = getIntent();
		int aspectX = intent.getIntExtra("aspectX", 2);
		int aspectY = intent.getIntExtra("aspectY", 2);

		widthHeight[0] = minSize * aspectX / 4;
		widthHeight[1] = minSize * aspectY / 4;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static icon cache is recycled once the picker is gone.
		IconCache.recycleCache();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press marks the result as cancelled, and the key is still passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			setResult(RESULT_CANCELED);
		}

		return super.onKeyDown(keyCode, event);
	}
	private GridView createGrid(int column)
	{
		// Sizes of 6 and 12 are converted to pixels, and the same values are reused as padding so
		// the outer edges match the gaps between cells.
		final int gridSpace = (int)LayoutUtils.dimensionToPixels(this, 6);
		final int verticalSpace = (int)LayoutUtils.dimensionToPixels(this,12);
		GridView grid = new GridView(this);
		grid.setNumColumns(column);
		grid.setHorizontalSpacing(gridSpace);
		grid.setVerticalSpacing(verticalSpace);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setPadding(gridSpace, verticalSpace, gridSpace, verticalSpace);
		return grid;
	}
}

/*
 * Settings page that previews and changes three wallpapers: the desktop image, the lock-screen
 * image and the live wallpaper. initPages builds the tab; initViews measures the screen, and
 * bindViews sizes the three preview cells, marks whether the desktop image or the live wallpaper
 * is active and loads each preview. Clicks start pickers for results, and onActivityResult
 * refreshes the matching preview by request code. Picking a live wallpaper stores theme mode 2,
 * which restarts the page when the mode was 0. Bitmaps cached under the "WallpaperPickAct" tag are
 * dropped in onDestroy.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotor.screenlock.config.LockScreenConfig;
import com.app.common.util.ToastUtils;
import com.lx.launcher.crop.CropImage;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.setting.bean.AppInfo;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher.util.DataPaths;
import com.lx.launcher.util.ImageLoader;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.util.ThumbnailManager;
import com.lx.launcher8pro2.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class WallpaperPickAct extends ViewPageAct  implements View.OnClickListener {

	private View rootView5;
	private WallpaperManager wallpaperManager;
	private LauncherPrefs prefs;
	private LockScreenConfig lockConfig;
	/**
	 * Shorter screen side in pixels whatever the orientation; with screenLong it is the decode
	 * size and the crop aspect.
	 */
	private int screenShort;
	/**
	 * Preview cells are a fifth of each screen side.
	 */
	private int cellWidth;
	private int cellHeight;
	private DisplayMetrics metrics;
	private WallpaperInfo currentWallpaper;
	/**
	 * Active wallpaper path, compared with each item's class name in loadDeskBitmap.
	 */
	private String currentPath;
	private List<AppInfo> wallpaperItems = new ArrayList<AppInfo>();

	ImageView deskPreview;
	private ImageView lockscreenPreview;
	private ImageView dynPreview;

	private TextView deskLabel;
	private TextView lockscreenLabel;
	private TextView dynLabel;

	private TextView deskSelected;
	private TextView lockscreenSelected;
	private TextView dynSelected;
	private int screenLong;

	@Override
	protected void initPages() {
		// Views must exist before addTab receives rootView5.
		initViews();
		titleView.setText(getString(R.string.system_theme));
		addTab(getString(R.string.choose_wallpaper), rootView5);
	}

	private void initViews() {
		rootView5 = LayoutInflater.from(WallpaperPickAct.this).inflate(R.layout.act_pick_wallpaper_wp8, null);
		rootView5.setBackgroundColor(backgroundColor);
		prefs = new LauncherPrefs(this);

		lockConfig = new LockScreenConfig(this);
		metrics = getResources().getDisplayMetrics();
		// A 1080x1920 screen gives screenShort 1080 and screenLong 1920 in either orientation, so
		// cells of 216x384.
		screenShort = metrics.widthPixels > metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
		screenLong = metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
		cellWidth = screenShort / 5;
		cellHeight = screenLong / 5;
		
		wallpaperManager = WallpaperManager.getInstance(this);
		bindViews();
	}

	private void bindViews() {
		deskPreview = (ImageView) rootView5.findViewById(R.id.desk_wallpaper_iv);
		lockscreenPreview = (ImageView) rootView5.findViewById(R.id.lockscreen_wallpaper_iv);
		dynPreview = (ImageView) rootView5.findViewById(R.id.dyn_wallpaper_iv);

		deskLabel = (TextView) rootView5.findViewById(R.id.desk_wallpaper_tv);
		lockscreenLabel = (TextView) rootView5.findViewById(R.id.lockscreen_wallpaper_tv);
		dynLabel = (TextView) rootView5.findViewById(R.id.dyn_wallpaper_tv);

		deskSelected = (TextView) rootView5.findViewById(R.id.desk_wallpaper_selected_tv);
		lockscreenSelected = (TextView) rootView5.findViewById(R.id.lockscreen_wallpaper_selected_tv);
		dynSelected = (TextView) rootView5.findViewById(R.id.dyn_wallpaper_selected_tv);

		// Type 1 builds the desktop list and desktop path, which loadDeskBitmap below needs.
		loadWallpaperList(1);
		resolveCurrentPath(1);

		// A null info means no live wallpaper is set, so the static desktop image counts as
		// active.
		currentWallpaper = wallpaperManager.getWallpaperInfo();
		if (currentWallpaper == null) {
			deskSelected.setVisibility(View.VISIBLE);
			dynSelected.setVisibility(View.GONE);
		} else {
			deskSelected.setVisibility(View.GONE);
			dynSelected.setVisibility(View.VISIBLE);
		}

		int space = dpToPx(2);

		// One params object serves all three previews; selected badges stay cell-wide and
		// bottom-aligned.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cellWidth, cellHeight);
		FrameLayout.LayoutParams selectedLayoutParams = new FrameLayout.LayoutParams(cellWidth, FrameLayout.LayoutParams.MATCH_PARENT,
				Gravity.BOTTOM);

		deskPreview.setLayoutParams(layoutParams);
		deskPreview.setPadding(space, space, space, space);
		deskPreview.setBackgroundColor(getSeparatorColor());
		deskLabel.setTextColor(textColor);

		lockscreenPreview.setLayoutParams(layoutParams);
		lockscreenPreview.setPadding(space, space, space, space);
		lockscreenPreview.setBackgroundColor(getSeparatorColor());
		lockscreenLabel.setTextColor(textColor);

		dynPreview.setLayoutParams(layoutParams);
		dynPreview.setPadding(space, space, space, space);
		dynPreview.setBackgroundColor(getSeparatorColor());
		dynLabel.setTextColor(textColor);

		deskSelected.setLayoutParams(selectedLayoutParams);
		lockscreenSelected.setLayoutParams(selectedLayoutParams);
		dynSelected.setLayoutParams(selectedLayoutParams);

		rootView5.findViewById(R.id.desk_wallpaper_linear).setOnClickListener(this);
		rootView5.findViewById(R.id.lockscreen_wallpaper_linear).setOnClickListener(this);
		rootView5.findViewById(R.id.dyn_wallpaper_linear).setOnClickListener(this);

		Bitmap bitmap = loadDeskBitmap();
		if (bitmap != null) {
			deskPreview.setImageBitmap(bitmap);
		}

		// Falls back to the bundled default lock image when no saved lockbg file exists.
		lockscreenPreview.setImageBitmap(loadLockBitmap());

		Drawable dr = loadThumbnail(currentWallpaper);
		if (dr != null) {
			dynPreview.setScaleType(ImageView.ScaleType.FIT_XY);
			dynPreview.setImageDrawable(dr);
		} else {
			// With no thumbnail found, the refresh icon is shown centered instead.
			dynPreview.setScaleType(ImageView.ScaleType.CENTER);
			dynPreview.setImageResource(R.drawable.refresh);
		}
	}

	private int dpToPx(int size) {
		// 2dp on a screen with density 2.0 gives 4px; the cast drops any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics);
	}

	/**
	 * Finds the item whose class name equals currentPath and decodes the source its package name
	 * holds at screen size: a bundled asset under wallpaper/, an http download through
	 * ImageLoader, or else a file path. Returns null when nothing matches.
	 */
	private Bitmap loadDeskBitmap() {
		if (wallpaperItems != null && currentPath != null) {
			for (AppInfo appInfo : wallpaperItems) {
				if (appInfo.getPackageName() != null && currentPath.equals(appInfo.getClassName())) {
					if (appInfo.getPackageName().startsWith("wallpaper")) {
						return BitmapCache.getBitmap(this, "WallpaperPickAct", appInfo.getPackageName(), screenShort, screenLong, 10);
					}

					if (appInfo.getPackageName().startsWith("http://")) {
						return ImageLoader.getInstance().loadBitmap("WallpaperPickAct",
								appInfo.getPackageName(), ImageLoader.cacheFilePath(appInfo.getPackageName()),
								new WallpaperPickBitmapCallback(this), screenShort, screenLong, 2);
					}

					return ThumbnailManager.decodeFile(appInfo.getPackageName(), screenShort, screenLong);
				}
			}
		}
		return null;
	}

	private Bitmap loadLockBitmap() {
		// The lockbg file in app storage is written by the crop step in onActivityResult.
		if (!new File(getFilesDir(), "lockbg").exists()) {
			return BitmapCache.getResourceBitmap(this, "WPLockAct", R.drawable.lock_bg_default, screenShort, screenLong, 10);

		}

		return BitmapCache.loadBitmap("WPLockAct", getFilesDir() + "/lockbg", screenShort, screenLong, 10);
	}

	/**
	 * Returns the given live wallpaper's thumbnail; with none given, the first thumbnail found
	 * among installed wallpaper services after sorting them. May return null.
	 */
	private Drawable loadThumbnail(WallpaperInfo wallpaperInfo) {
		Drawable dr = null;
		PackageManager pm = getPackageManager();

		if (wallpaperInfo != null) {
			dr = wallpaperInfo.loadThumbnail(pm);
			if (dr != null) {
				dr.setDither(true);
			}
		} else {
			// No live wallpaper set: show the thumbnail of the first installed one that has one
			final Intent pickWallpaper = new Intent(WallpaperService.SERVICE_INTERFACE);
			List<ResolveInfo> list = pm.queryIntentServices(pickWallpaper, PackageManager.GET_META_DATA);
			if (list != null && list.size() >= 1) {
				Collections.sort(list, new WallpaperAppComparator(this, pm));

				WallpaperInfo info = null;
				for (int i = 0; i < list.size(); i++) {

					try {
						info = new WallpaperInfo(this, list.get(i));
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					if (info != null) {
						try {
							dr = info.loadThumbnail(pm);
						} catch (java.lang.OutOfMemoryError e) {
						}

						if (dr != null) {
							dr.setDither(true);
							return dr;
						}
					}
				}
			}
		}

		return dr;
	}

	/**
	 * Type 1 builds the desktop list from downloads plus bundled wallpaper/ assets with x of -100,
	 * -101 and so on. Any other type builds the lock list from downloads, bundled lockscreen/
	 * assets with x of -1, -2 and so on, and the saved lockbg file at x 0 when it is the active
	 * lock path.
	 */
	private void loadWallpaperList(int wallpaperType) {
		wallpaperItems.clear();
		wallpaperItems.addAll(DataPaths.loadDownloads(wallpaperType));

		if (wallpaperType != 1) {
			try {
				String[] filelocks = getResources().getAssets().list("lockscreen");
				for (int i = 0; i < filelocks.length; i++) {
					AppInfo appInfo = new AppInfo();
					appInfo.setX(-1 - i);
					// Icon path is the file name without extension, e.g. blue.jpg gives blue.
					appInfo.setIconPath(filelocks[i].substring(0, filelocks[i].lastIndexOf(".")));
					appInfo.setPackageName("lockscreen" + File.separator + filelocks[i]);
					appInfo.setClassName("lockscreen" + File.separator + filelocks[i]);
					wallpaperItems.add(appInfo);
				}
			} catch (IOException e1) {
			}
			File file = new File(getFilesDir(), "lockbg");

			if (file.exists() && lockConfig.getLockPaperPath().equals(file.getAbsolutePath())) {
				AppInfo appInfo = new AppInfo();
				appInfo.setX(0);
				appInfo.setIconPath(file.getName());
				appInfo.setPackageName(file.getAbsolutePath());
				appInfo.setClassName(file.getAbsolutePath());
				if (wallpaperItems.contains(appInfo)) {
					wallpaperItems.remove(appInfo);
				}
				wallpaperItems.add(appInfo);
			}
		} else {
			try {
				String[] filewallpapers = getResources().getAssets().list("wallpaper");
				for (int i = 0; i < filewallpapers.length; i++) {
					AppInfo appInfo = new AppInfo();
					appInfo.setX(-100 - i);
					appInfo.setIconPath(filewallpapers[i].substring(0, filewallpapers[i].lastIndexOf(".")));
					appInfo.setPackageName("wallpaper" + File.separator + filewallpapers[i]);
					appInfo.setClassName("wallpaper" + File.separator + filewallpapers[i]);
					wallpaperItems.add(appInfo);
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Picks the active path for the given type, mapping "none" to the bundled default; desktop
	 * "none" becomes wallpaper/default.jpg, the class name given to that bundled asset's entry.
	 */
	private void resolveCurrentPath(int wallpaperType) {
		if (wallpaperType != 1) {
			currentPath = lockConfig.getLockPaperPath();
			// A null lock path is turned into "none" first, so both cases reach the default.
			if (currentPath == null) {
				currentPath = "none";
			}
			if ("none".equals(currentPath)) {
				currentPath = LauncherUtil.lockBgDefaultPath;
			}
		} else {
			currentPath = lockConfig.getDeskPaperPath();
			if ("none".equals(currentPath)) {
				currentPath = "wallpaper/default.jpg";
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Desktop and lock cells open the same picker under request 128; papertype 1 asks for
		// desktop images.
		case R.id.desk_wallpaper_linear:
			Intent intent = new Intent();
			intent.setClass(this, LockScreenPaperPickAct.class);
			intent.putExtra("papertype", 1);
			startActivityForResult(intent, 128);
			break;
		case R.id.lockscreen_wallpaper_linear:

			Intent lockintent = new Intent();
			lockintent.setClass(this, LockScreenPaperPickAct.class);
			startActivityForResult(lockintent, 128);
			break;
		case R.id.dyn_wallpaper_linear:
			Intent dynintent = new Intent();
			// Without a live wallpaper chooser the user gets a toast instead.
			dynintent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			try {
				startActivityForResult(dynintent, 118);
			} catch (ActivityNotFoundException e) {
				ToastUtils.showToast(WallpaperPickAct.this, R.string.theme_not_support);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 119 rechecks which wallpaper is active: a static one is stored as mode 2 only on
		// RESULT_OK, a live one always.
		if (requestCode == 119) {
			WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();

			if (wallpaperInfo == null) {
				deskSelected.setVisibility(View.VISIBLE);
				dynSelected.setVisibility(View.GONE);
				if (resultCode == Activity.RESULT_OK) {
					saveWallpaperType(2);
				}
				Bitmap bitmap = loadDeskBitmap();
				if (bitmap != null) {
					deskPreview.setImageBitmap(bitmap);
				}
			} else {
				saveWallpaperType(2);
				deskSelected.setVisibility(View.GONE);
				dynSelected.setVisibility(View.VISIBLE);
				Drawable dr = loadThumbnail(wallpaperInfo);
				if (dr != null) {
					dynPreview.setScaleType(ImageView.ScaleType.FIT_XY);
					dynPreview.setImageDrawable(dr);
				} else {
					dynPreview.setScaleType(ImageView.ScaleType.CENTER);
					dynPreview.setImageResource(R.drawable.refresh);
				}
			}
		} else {
			// Request 120 crops the chosen image to the screen's aspect into the lockbg file and
			// waits for request 121.
			if (requestCode == 120 && resultCode == Activity.RESULT_OK && data != null) {
				Uri uri = data.getData();
				Intent intent = new Intent(this, CropImage.class);
				intent.putExtra("aspectX", screenShort);
				intent.putExtra("aspectY", screenLong);
				intent.putExtra("noFaceDetection", true);
				intent.setData(uri);
				String path = new File(getFilesDir(), "lockbg").getAbsolutePath();
				intent.putExtra("output", Uri.parse(path));
				startActivityForResult(intent, 121);
			} else {
				// Request 121 means the crop wrote lockbg, so it becomes the lock path and the
				// preview reloads.
				if (requestCode == 121 && resultCode == Activity.RESULT_OK && data != null) {
					File file = new File(getFilesDir(), "lockbg");
					if (file.exists()) {
						lockConfig.setLockPaperPath(file.getAbsolutePath());
						lockscreenPreview.setImageBitmap(loadLockBitmap());
					}
				} else {
					// Request 118 acts only when a live wallpaper is now set; otherwise nothing
					// changes.
					if (requestCode == 118) {
						WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
						if (wallpaperInfo != null) {
							saveWallpaperType(2);

							deskSelected.setVisibility(View.GONE);
							dynSelected.setVisibility(View.VISIBLE);
							Drawable dr = loadThumbnail(wallpaperInfo);
							if (dr != null) {
								dynPreview.setScaleType(ImageView.ScaleType.FIT_XY);
								dynPreview.setImageDrawable(dr);
							} else {
								dynPreview.setScaleType(ImageView.ScaleType.CENTER);
								dynPreview.setImageResource(R.drawable.refresh);
							}
						}
					} else {

						// The lock image may have changed under request 128, so its preview
						// reloads; codes not handled above go to the superclass.
						if (requestCode == 128) {
							lockscreenPreview.setImageBitmap(loadLockBitmap());
						}
						super.onActivityResult(requestCode, resultCode, data);
					}
				}
			}
		}
	}

	// Switching from a static to a live wallpaper restarts this screen
	private void saveWallpaperType(int type) {
		// Only the change from mode 0 to 2 restarts the page; the new mode is saved right after in
		// either case.
		if (type == 2 && prefs.getThemeMode() == 0) {
			finish();
			startActivity(new Intent(this, WallpaperPickAct.class));
		}

		prefs.setThemeMode(type);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lock previews are cached under the WPLockAct tag and are not removed here.
		BitmapCache.removeMatching("WallpaperPickAct");
	}
}

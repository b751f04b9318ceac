/*
 * Builds a grid tab listing lock-screen papers (any type other than 1) or desk wallpapers (type
 * 1). Entries come from downloads, a cropped local picture, a directory of PNGs and bundled
 * assets. loadContent and onResume both refresh selectedPath before rebuilding paperList, because
 * loadPapers reads selectedPath while filtering. The adapter loads each entry's thumbnail by its
 * path prefix and badges the entry whose class name equals selectedPath. A picked image (request
 * 24) goes to a cropper that writes the files-dir file "lockbg", and the crop is handled as
 * request 25.
 */
package com.lx.launcher.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotor.screenlock.config.LockScreenConfig;
import com.app.common.util.LayoutUtils;
import com.lx.launcher.crop.CropImage;
import com.lx.launcher.setting.LockScreenPaperPickAct;
import com.lx.launcher.setting.bean.AppInfo;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher.util.DataPaths;
import com.lx.launcher.util.DownloadPaths;
import com.lx.launcher.util.ImageLoader;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher.view.PullToRefreshGridView;
import com.lx.launcher8pro2.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LockScreenPaperTab implements ThemeDetailPage {

	public LockScreenPaperTab(LockScreenPaperPickAct activity, int type) {
		this.activity = activity;
		this.paperType = type;
		paperSetting = new LockScreenConfig(activity);

		// Width and height are the short and long display sides, so thumbnails keep portrait
		// proportions in either orientation. Both must be set before createRootView, which sizes
		// the grid from them.
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
		screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
		rootView = createRootView();

		// The tab exposes a single panel, an icon item whose click is handled by
		// PickLocalPaperClickListener.
		tabViews = new LinearLayout[1];
		tabViews[0] = this.activity.createIconItem(this.activity.getString(R.string.icon_from_2), new int[] { R.drawable.mb_b_phone,
				R.drawable.mb_w_phone });
		tabViews[0].setOnClickListener(new PickLocalPaperClickListener(this));
	}

	private View createRootView() {
		// Three columns are requested; createGridView drops this to two for wallpapers.
		gridView = createGridView(3);
		gridView.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new PaperAdapter();
		gridView.setAdapter(adapter);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(gridView, LayoutUtils.createLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
		return root;
	}

	private PullToRefreshGridView createGridView(int numColumns) {
		gridSpacing = (int) LayoutUtils.dimensionToPixels(activity, 10.0F);

		int w = screenWidth;
		// wallpapers span two screens, so they get one column less and a doubled width for the aspect ratio
		if (paperType == 1) {
			numColumns--;
			w *= 2;
		}
		// Spacing is subtracted once per column. Example: width 720, height 1280, spacing 20,
		// three columns gives columnWidth (720-60)/3 = 220 and itemHeight 1280*220/720 = 391. For
		// type 1 it is two columns with w = 1440, giving (720-40)/2 = 340 and 1280*340/1440 = 302.
		columnWidth = (screenWidth - gridSpacing * numColumns) / numColumns;
		itemHeight = screenHeight * columnWidth / w;

		PullToRefreshGridView gridView = new PullToRefreshGridView(activity);
		gridView.setNumColumns(numColumns);
		gridView.setHorizontalSpacing(gridSpacing);
		gridView.setVerticalSpacing(gridSpacing);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setFadingEdgeLength(0);
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		return gridView;
	}

	private void loadPapers() {
		// The list is rebuilt from scratch each time. Lock papers are added in the order
		// downloads, the current crop, data-directory PNGs, then lockscreen assets. Wallpapers are
		// added as downloads, then wallpaper assets.
		paperList.clear();

		paperList.addAll(DataPaths.loadDownloads(paperType));

		if (paperType != 1) {
			File f = new File(activity.getFilesDir(), "lockbg");
			// The cropped picture is listed only while it is the configured lock paper. Any entry
			// equal to it under AppInfo.equals is removed first, so it appears once.
			if (f.exists() && f.getAbsolutePath().equals(paperSetting.getLockPaperPath())) {
				AppInfo info = new AppInfo();
				info.setX(0);
				info.setIconPath(f.getName());
				info.setPackageName(f.getAbsolutePath());
				info.setClassName(f.getAbsolutePath());
				if (paperList.contains(info)) {
					paperList.remove(info);
				}
				paperList.add(info);
			}

			try {
				File dir = new File(DownloadPaths.datDir + "lockscreen");
				if (dir.isDirectory()) {
					File[] pics = dir.listFiles(new PngFileFilter(this));
					if (pics != null && pics.length != 0) {
						String previous = DataPaths.loadLockscreenPath();
						for (int i = 0; i < pics.length; i++) {
							// While the selection is the cropped "lockbg", the PNG matching the
							// stored lockscreen path is left out.
							if (selectedPath.endsWith("lockbg") && pics[i].getAbsolutePath().equals(previous)) {
								continue;
							}
							AppInfo info = new AppInfo();
							// The x value encodes the source: 0 for the crop, -1000-i for
							// data-directory PNGs, -1-i for lockscreen assets and -100-i for
							// wallpaper assets.
							info.setX(-1000 - i);
							info.setIconPath("");
							info.setPackageName(pics[i].getAbsolutePath());
							info.setClassName(pics[i].getAbsolutePath());
							paperList.add(info);
						}
					}
				}
			} catch (Exception e) {
			}

			String[] assets = null;
			try {
				assets = activity.getResources().getAssets().list("lockscreen");
				for (int i = 0; i < assets.length; i++) {
					AppInfo info = new AppInfo();
					info.setX(-1 - i);
					// The title is the asset name without its extension; for example, "blue.jpg"
					// gives "blue".
					info.setIconPath(assets[i].substring(0, assets[i].lastIndexOf(".")));
					// The asset-relative path goes into both names. The adapter loads from assets
					// by its "lockscreen" prefix, and the class name is what selectedPath is
					// compared with.
					info.setPackageName("lockscreen" + File.separator + assets[i]);
					info.setClassName("lockscreen" + File.separator + assets[i]);
					paperList.add(info);
				}
			} catch (IOException e) {
			}
		} else {
			String[] assets = null;
			try {
				assets = activity.getResources().getAssets().list("wallpaper");
				for (int i = 0; i < assets.length; i++) {
					AppInfo info = new AppInfo();
					info.setX(-100 - i);
					info.setIconPath(assets[i].substring(0, assets[i].lastIndexOf(".")));
					info.setPackageName("wallpaper" + File.separator + assets[i]);
					info.setClassName("wallpaper" + File.separator + assets[i]);
					paperList.add(info);
				}
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void onResume() {
		// This call must come first, because loadPapers reads selectedPath.
		updateSelectedPath();
		loadPapers();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A null or "none" lock paper falls back to LauncherUtil.lockBgDefaultPath. A "none" desk
	 * paper maps to "wallpaper/default.jpg", which has the same form as the wallpaper assets'
	 * class names.
	 */
	private void updateSelectedPath() {
		if (paperType != 1) {
			selectedPath = paperSetting.getLockPaperPath();
			if (selectedPath == null) {
				selectedPath = "none";
			}
			if ("none".equals(selectedPath)) {
				selectedPath = LauncherUtil.lockBgDefaultPath;
			}
		} else {
			selectedPath = paperSetting.getDeskPaperPath();
			if ("none".equals(selectedPath)) {
				selectedPath = "wallpaper/default.jpg";
			}
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results, or results without data, are reported as not handled.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return false;
		}

		// The picked image URI goes to CropImage with the screen's short:long sides as aspect
		// ratio. The cropper writes the "lockbg" file and returns under request 25.
		if (requestCode == 24) {
			Uri uri = data.getData();
			Intent intent = new Intent(activity, CropImage.class);
			intent.putExtra("aspectX", screenWidth);
			intent.putExtra("aspectY", screenHeight);
			intent.putExtra("noFaceDetection", true);
			intent.setData(uri);
			File out = new File(activity.getFilesDir(), "lockbg");
			intent.putExtra("output", Uri.parse(out.getAbsolutePath()));
			activity.startActivityForResult(intent, 25);
			return true;
		} else if (requestCode == 25) {
			// Request 25 also comes back from the detail screen. In either case, an existing
			// "lockbg" file becomes the lock paper, and the bitmap cache is cleared because every
			// crop reuses that same path. selectedPath is not updated here, so the badge moves
			// only on the next loadContent or onResume.
			File f = new File(activity.getFilesDir(), "lockbg");
			if (f.exists()) {
				paperSetting.setLockPaperPath(f.getAbsolutePath());
				BitmapCache.clearAll();
				AppInfo info = new AppInfo();
				info.setX(0);
				info.setIconPath(f.getName());
				info.setPackageName(f.getAbsolutePath());
				info.setClassName(f.getAbsolutePath());
				if (paperList.contains(info)) {
					paperList.remove(info);
				}
				paperList.add(info);
				adapter.notifyDataSetChanged();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean isChanged() {
		return false;
	}

	@Override
	public View getView2() {
		return rootView;
	}

	@Override
	public LinearLayout[] getPanels() {
		return tabViews;
	}

	@Override
	public void loadContent() {
		updateSelectedPath();
		loadPapers();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Item ids are positions. Each row's views are cached in a PaperViewHolder stored as the view
	 * tag.
	 */
	class PaperAdapter extends BaseAdapter {

		/**
		 * This field gives the callback and listener classes access to the enclosing tab's list,
		 * type and selection.
		 */
		final LockScreenPaperTab tab = LockScreenPaperTab.this;

		class PaperViewHolder {
			AppInfo paper;
			LinearLayout loadingView;
			ImageView screenShot;
			TextView titleText;
			TextView selectedBadge;
			FrameLayout frame;
			ImageView loadingIcon;
		}

		@Override
		public int getCount() {
			return paperList.size();
		}

		@Override
		public Object getItem(int position) {
			return paperList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			PaperViewHolder holder = null;
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.item_list_paper_wp8, null);
				holder = new PaperViewHolder();
				holder.loadingView = (LinearLayout) view.findViewById(R.id.item_loading);
				holder.frame = (FrameLayout) view.findViewById(R.id.item_fl);
				// The size is set once at inflation. Recycled views can keep it because
				// columnWidth and itemHeight are fixed after construction.
				holder.frame.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, itemHeight));
				holder.frame.setBackgroundColor(activity.getSeparatorColor());

				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(columnWidth, itemHeight, Gravity.CENTER);

				holder.screenShot = (ImageView) view.findViewById(R.id.item_screen_shot);
				holder.screenShot.setLayoutParams(lp);
				holder.titleText = (TextView) view.findViewById(R.id.item_text);
				holder.selectedBadge = (TextView) view.findViewById(R.id.item_selected);

				holder.loadingIcon = (ImageView) view.findViewById(R.id.iv_loading);

				// An OutOfMemoryError while setting these drawables is ignored, leaving the badge
				// or spinner without an image.
				try {
					holder.selectedBadge.setBackgroundResource(R.drawable.label);
					holder.loadingIcon.setImageResource(R.drawable.refresh);
				} catch (OutOfMemoryError e) {
				}
				view.setTag(holder);
			} else {
				holder = (PaperViewHolder) view.getTag();
			}

			// The cell is reset on every bind, because a recycled view may still show the previous
			// entry's picture and badge.
			holder.loadingView.setVisibility(View.VISIBLE);
			holder.screenShot.setVisibility(View.GONE);
			holder.selectedBadge.setVisibility(View.GONE);

			holder.paper = paperList.get(position);
			holder.titleText.setText(holder.paper.getIconPath());
			// The title text is filled in but always hidden.
			holder.titleText.setVisibility(View.GONE);

			try {
				Bitmap b = null;
				if (holder.paper.getPackageName() == null) {
					b = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.lock_bg_default)).getBitmap();
				} else if (holder.paper.getPackageName().startsWith("lockscreen")
						|| holder.paper.getPackageName().startsWith("wallpaper")) {
					b = BitmapCache.getBitmap(activity, "LockScreenPaperPickAct", holder.paper.getPackageName(), screenWidth,
							screenHeight, 10);
				} else if (holder.paper.getPackageName().startsWith("http://")) {
					b = ImageLoader.getInstance().loadBitmap("LockScreenPaperPickAct", holder.paper.getPackageName(),
							ImageLoader.cacheFilePath(holder.paper.getPackageName()), new PaperBitmapCallback(this, holder),
							screenWidth, screenHeight, 10);
				} else if (holder.paper.getPackageName().startsWith(DownloadPaths.datDir)) {
					b = BitmapCache.loadBitmap("LockScreenPaperPickAct", holder.paper.getPackageName(), screenWidth, screenHeight,
							10);
				} else {
					b = BitmapCache.loadBitmap("WPLockAct", activity.getFilesDir() + "/lockbg",
							screenWidth, screenHeight, 10);
				}

				if (b != null) {
					holder.screenShot.setImageBitmap(b);
					holder.screenShot.setVisibility(View.VISIBLE);
					holder.loadingView.setVisibility(View.GONE);
				}

				// The badge is decided even when no bitmap came back yet.
				if (selectedPath.equals(holder.paper.getClassName())) {
					holder.selectedBadge.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}

			// Fresh listeners capture this bind's position. Both the picture and the whole cell
			// open the detail screen.
			holder.screenShot.setOnClickListener(new PaperDetailClickListener(this, position));
			view.setOnClickListener(new PaperDetailLongClickListener(this, position));
			return view;
		}
	}

	LockScreenPaperPickAct activity;
	private PaperAdapter adapter;
	/**
	 * This list is shared by package access with the adapter's callback and listeners, which read
	 * it when they run.
	 */
	List<AppInfo> paperList = new ArrayList<AppInfo>();
	private PullToRefreshGridView gridView;
	private int columnWidth, screenWidth, screenHeight, gridSpacing, itemHeight;
	private View rootView;
	private LinearLayout[] tabViews;
	int paperType;
	/**
	 * The field starts as an empty string rather than null, so the endsWith check in loadPapers
	 * has a value before the first updateSelectedPath.
	 */
	String selectedPath = "";
	private LockScreenConfig paperSetting;
}

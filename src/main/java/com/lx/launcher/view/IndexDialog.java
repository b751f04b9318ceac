/*
 * Shows a full-screen grid over an app list, four cells across: '#' and A to Z, plus one image
 * cell. Each letter cell asks the AppListAdapter whether its section is visible. Visible letters
 * get the theme highlight and a true tag, and IndexClickListener uses that tag to scroll the list
 * to the section and close the dialog. setupView runs once from the constructor and computes the
 * cell size that getView reads later, when the grid lays out its cells. updatePadding can be
 * called afterwards to push the grid below the status bar.
 */
package com.lx.launcher.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.adapter.AppListAdapter;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.util.DebugLog;
import com.lx.launcher8pro2.R;

public class IndexDialog extends Dialog {
	private GridView gridView = null;
	/**
	 * Cell sizes in pixels, set at the end of setupView; getView uses the smaller of the two as
	 * every cell's height.
	 */
	private int itemWidth = 0;
	private int itemHeight = 0;
	/**
	 * 索引列表中的字母
	 */
	private final char[] letters = { '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
			'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
			'W', 'X', 'Y', 'Z' };
	// 主题色调
	private int highlightColor = 0;
	// 当前dialog的窗口
	private Window window = null;
	private LauncherPrefs settings = null;
	private Context context;

	/**
	 * Package-visible so IndexClickListener can reach the list and its adapter through
	 * IndexAdapter.dialog.
	 */
	AbsListView listView;
	AppListAdapter indexAdapter = null;

	public IndexDialog(Context context, int theme, AbsListView aListView,
			AppListAdapter indexAdapter) {
		super(context, theme);
		this.context = context;
		this.settings = new LauncherPrefs(this.context);
		this.listView = aListView;
		this.indexAdapter = indexAdapter;
		this.setupView();
	}

	private void setupView() {
		this.gridView = new GridView(context);

		int wallpaperIndex = settings.getThemeMode();
		this.highlightColor = settings.getThemeColor();

		// Theme mode 0 gets a light translucent grid background and every other mode a dark
		// translucent one; the same test picks the cell color passed to IndexAdapter below.
		if (wallpaperIndex == 0) {
			this.gridView.setBackgroundColor(0x88ffffff);
		} else {
			this.gridView.setBackgroundColor(0x55000000);
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.gridView.setLayoutParams(layoutParams);
		this.gridView.setNumColumns(4);

		// This one value is the grid padding and also the spacing between cells, and the size math
		// at the end of this method counts on that.
		int padding = (int) LayoutUtils.dimensionToPixels(context, 6);
		this.gridView.setHorizontalSpacing(padding);
		this.gridView.setVerticalSpacing(padding);
		this.gridView.setPadding(padding, padding, padding, padding);

		IndexAdapter gridAdapter = new IndexAdapter(
				(wallpaperIndex == 0) ? 0xffdddddd : 0xff1f1f1f);
		this.gridView.setAdapter(gridAdapter);
		this.setContentView(gridView);

		this.window = getWindow();
		// Set here, but updatePadding may clear it again depending on the status bar setting.
		this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager.LayoutParams params = this.window.getAttributes();

		this.window.setGravity(Gravity.TOP | Gravity.LEFT);
		params.x = 0;
		params.y = 0;
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;

		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		DebugLog.getInstance().info(
				String.format("screen_width=%d", dm.widthPixels));
		DebugLog.getInstance().info(
				String.format("screen_height=%d", dm.heightPixels));
		DebugLog.getInstance().info(String.format("padding=%d", padding));

		// Four columns share the width with five gaps: two edges and three spacings. Example: 1080
		// px wide with 18 px padding gives (1080 - 90) / 4 = 247.
		this.itemWidth = (dm.widthPixels - padding * 5) / 4;
		DebugLog.getInstance()
				.info(String.format("itemWidth=%d", this.itemWidth));

		// Seven rows hold the 28 cells (27 letters plus the image cell) at four per row, which
		// leaves eight gaps plus the bar height to subtract. Example: 1920 px tall, bar 135 px,
		// padding 18 px gives (1920 - 135 - 144) / 7 = 234, so getView makes cells min(247, 234) =
		// 234 px tall.
		int barHeight = (int) LayoutUtils.dimensionToPixels(context, 45);
		this.itemHeight = (dm.heightPixels - barHeight - padding * 8) / 7;
		DebugLog.getInstance().info(
				String.format("itemHeight=%d", this.itemHeight));
	}

	/**
	 * The status bar height is added to the grid's top padding only when getStatusBarTheme() is 1,
	 * and the window then stays full screen. For any other value the flag is cleared and the top
	 * padding falls back to the plain padding. Example: with theme 1, height 60 and padding 18,
	 * the top padding is 78.
	 */
	public void updatePadding(int statusBarHeight) {
		LauncherPrefs launcherSettings = new LauncherPrefs(this.context);

		int padding = (int) LayoutUtils.dimensionToPixels(context, 6);
		this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (launcherSettings.getStatusBarTheme() != 1) {
			this.window
					.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			statusBarHeight = 0;
		}

		this.gridView.setPadding(padding, padding + statusBarHeight, padding,
				padding);
	}

	/**
	 * Adapter behind the grid: positions below letters.length are letter cells, and the single
	 * extra position is the image cell.
	 */
	class IndexAdapter extends BaseAdapter {

		// 所属的对话框, 供点击监听使用
		final IndexDialog dialog = IndexDialog.this;

		int color;

		public IndexAdapter(int aColor) {
			this.color = aColor;
		}

		@Override
		public int getCount() {
			// One more than the letter count, for the image cell at the last position.
			return letters.length + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			char letter;

			if (position < letters.length) {
				TextView textView;
				// Only a TextView can be reused as a letter cell. A reused view keeps the size,
				// gravity, padding and text size it was given when created, so only the text, tag
				// and listener are bound again here.
				if (convertView != null && (convertView instanceof TextView)) {
					textView = (TextView) convertView;
					view = textView;
				} else {
					textView = new TextView(IndexDialog.this.context);
					view = textView;

					int height = Math.min(itemWidth, itemHeight);
					textView.setLayoutParams(new GridView.LayoutParams(
							LayoutParams.MATCH_PARENT, height));
					textView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
					textView.setBackgroundColor(this.color);
					textView.setPadding(10, 0, 0, 1);
					textView.setTextSize(35);
				}

				letter = letters[position];
				textView.setText("" + letter);

				// Visible sections get the theme highlight and white text; the Boolean tag tells
				// IndexClickListener whether a tap should act.
				if (indexAdapter.isSectionVisible(letter)) {
					textView.setBackgroundColor(highlightColor);
					textView.setTextColor(Color.rgb(255, 255, 255));
					textView.setTag(true);
				} else {
					textView.setTag(false);
				}

				// A new listener is made on every bind, holding this cell's letter.
				textView.setOnClickListener(new IndexClickListener(this,
						letter));
			} 
			else {
				// The image cell is built fresh every time, at the same height as the letter
				// cells, with its icon held inside a square of that height at the bottom-left.
				int height = Math.min(itemWidth, itemHeight);
				RelativeLayout layout = new RelativeLayout(IndexDialog.this.context);
				view = layout;
				layout.setLayoutParams(new GridView.LayoutParams(
						LayoutParams.MATCH_PARENT, height));
				layout.setBackgroundColor(this.color);

				ImageView imageView = new ImageView(IndexDialog.this.context);
				imageView.setImageResource(R.drawable.ic_index_ie);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setMaxHeight(height);
				imageView.setMaxWidth(height);
				
				RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				rootParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rootParams.setMargins(2, 0, 0, 2);
				layout.addView(imageView, rootParams);
			}

			return view;
		}
	}
}

/*
 * Shows a three-column grid of online themes, loaded page by page from a fixed list URL sorted by
 * the constructor's type, and opens a detail screen when an item is tapped. The constructor builds
 * the grid and a loading label, then restores any cached first page from disk so the grid can show
 * before the network answers. onLoadTask runs a ThemeListTask whose result returns through
 * onLoadOver, which replaces or appends to mThemeList, caches the first page and turns on
 * pull-to-refresh. The adapter reads mThemeList directly, so the list is state shared by the view
 * and mAdapter. Screenshot loading is locked while the grid scrolls and unlocked for the visible
 * range once it stops.
 */
package com.lx.launcher8pro2.setting.wp8.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.bll.CPage;
import com.app.common.task.BaseTask;
import com.app.common.utils.UObjectIO;
import com.app.common.utils.ViewHelper;
import com.lx.launcher8pro2.R;
import com.lx.launcher8pro2.bll.BllThemeList;
import com.lx.launcher8pro2.setting.bean.ThemeInfo;
import com.lx.launcher8pro2.setting.view.SettingView;
import com.lx.launcher8pro2.setting.wp8.ThemeMainAct;
import com.lx.launcher8pro2.setting.wp8.ThemeOnlineDetailAct;
import com.lx.launcher8pro2.task.ThemeListTask;
import com.lx.launcher8pro2.util.CachePathUtil;
import com.lx.launcher8pro2.util.ImageLoader;
import com.lx.launcher8pro2.view.LoadingText;
import com.lx.launcher8pro2.view.PullToRefreshBase;
import com.lx.launcher8pro2.view.PullToRefreshGridView;

import java.util.List;

public class ThemeOrderView implements SettingView {

	private LinearLayout searchLinear;

	private ThemeMainAct mAct;

	private View mMainView;
	private LoadingText mLoadView;
	private PullToRefreshGridView mListView;

	/**
	 * Paging state from the last successful result; null means the next load fetches the first
	 * page and onLoadOver replaces the list instead of appending.
	 */
	private CPage mPage;

	private ThemeListAdapter mAdapter;
	/**
	 * Backing list for ThemeListAdapter, which never checks it for null; this holds because
	 * mAdapter is only created once the list has been set.
	 */
	private List<ThemeInfo> mThemeList;

	private String mSavePath;
	private String mParams;
	private ImageLoader mLoader;

	/**
	 * Cell size, filled in by createGrid, so createGrid must run before any ThemeListAdapter is
	 * built.
	 */
	int mItemHeight;
	int mItemWidth;
	private int mScreenWidth;
	private int mScreenHeight;
	final String mNetUrl;

	public ThemeOrderView(ThemeMainAct act, int type) {
		mAct = act;
		// Asks for 12 themes per page, with the constructor's type passed as the sort value.
		mNetUrl = "http://client.launcher.example/wp8/ThemeList.aspx?pagesize=" + 12 + "&sort=" + type;
		mParams = "";
		mLoader = new ImageLoader();

		LinearLayout theme_main;
		theme_main = new LinearLayout(act);
		theme_main.setOrientation(LinearLayout.VERTICAL);

		mListView = createGrid(3);
		// Pulling stays off until the first successful load switches the grid to BOTH mode and
		// attaches mOnRefreshListener.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setOnScrollListener(mOnScrollListener);
		GridView gridView = mListView.getRefreshableView();
		gridView.setSelector(new ColorDrawable(mAct.getSecondBgColor()));
		// Zero height with weight 1 lets the grid fill the space above the loading label.
		LinearLayout.LayoutParams LLParam = ViewHelper.getLLParam(-1, 0, 1);
		theme_main.addView(mListView, LLParam);

		mLoadView = new LoadingText(mAct);
		mLoadView.setGravity(Gravity.CENTER);
		mLoadView.setText(mAct.getString(R.string.loading_text),
				mAct.mTitleColorValue);
		mLoadView.setVisibility(View.GONE);
		theme_main.addView(mLoadView, ViewHelper.getLLParam(-1, -2));

		mMainView = theme_main;

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ThemeInfo themeInfo = (ThemeInfo) parent
						.getItemAtPosition(position);

				if (themeInfo != null) {
					Intent intent = new Intent(mAct, ThemeOnlineDetailAct.class);
					intent.putExtra("extral_id", themeInfo.id);
					mAct.startActivity(intent);
				}
			}
		});

		// A list saved by an earlier first-page load; a null read means no cache, and then the
		// adapter is left for onLoadOver to create.
		mSavePath = CachePathUtil.getOnlineTheme(type, 0);
		mThemeList = (List<ThemeInfo>) UObjectIO.readObject(mSavePath);

		if (mThemeList != null) {
			mAdapter = new ThemeListAdapter(mAct, mAct.mTitleColorValue,
					mItemWidth, mItemHeight);
			mListView.setAdapter(mAdapter);
		}
	}

	/**
	 * Sizes cells from the short and long screen sides, so cells keep a portrait shape in either
	 * orientation. With a 1080x1920 screen and space 36, width is (1080 - 4*36) / 3 = 312 and
	 * height is 312 * 1920 / 1080 = 554 after integer division.
	 */
	private PullToRefreshGridView createGrid(int numColumns) {
		int space = (int) ViewHelper.getDimension(mAct, 12);
		DisplayMetrics dm = mAct.getResources().getDisplayMetrics();
		mScreenWidth = Math.min(dm.widthPixels, dm.heightPixels);
		mScreenHeight = Math.max(dm.widthPixels, dm.heightPixels);
		mItemWidth = (mScreenWidth - (numColumns + 1) * space) / numColumns;
		mItemHeight = mItemWidth * mScreenHeight / mScreenWidth;

		PullToRefreshGridView grid = new PullToRefreshGridView(mAct);
		grid.setNumColumns(numColumns);
		grid.setHorizontalSpacing(space);
		grid.setVerticalSpacing(space);

		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setFadingEdgeLength(0);
		grid.setPadding(space, space, space, space);

		grid.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		return grid;
	}

	/**
	 * Rebinds the visible cells so screenshots that finished loading while paused get shown.
	 */
	@Override
	public void onResume() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public View getView() {
		return mMainView;
	}

	@Override
	public void onViewMovingFront() {
		if (searchLinear == null || !TextUtils.isEmpty(mParams)) {
			// mPage is still null after construction, so the first time this page comes to the
			// front it always reloads, even when the cached list is already shown.
			if (isContentEmpty() || mPage == null)
				onLoadTask(true);

			// Releases any lock left by a scroll so pending screenshots can load.
			mLoader.UnLock();
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public LinearLayout[] getBottomBtns() {
		return null;
	}

	private boolean isContentEmpty() {
		return (mAdapter == null || mAdapter.isEmpty());
	}

	/**
	 * Attached only after the first successful load. Pulling down restarts from the first page,
	 * and pulling up asks for the page after mPage.
	 */
	PullToRefreshBase.OnRefreshListener2<GridView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<GridView> refreshView) {
			onLoadTask(true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			onLoadTask(false);
		}

        @Override
        public String getRefreshText() { return null; }
	};

	AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Touch scrolling and flinging lock the loader so rows flying past start no downloads;
			// idle sets the visible range and unlocks it.
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				loadImage();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mLoader.Lock();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				mLoader.Lock();
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * Always ends the refresh gesture and hides the label, even when the task returns null or
	 * nothing. In that case the list and mPage stay as they were.
	 */
	protected void onLoadOver(boolean isReload, BllThemeList result) {

		if (mLoadView.getVisibility() == View.VISIBLE) {
			mLoadView.setVisibility(View.GONE);
			mLoadView.stopAnimation();
		}

		mListView.onRefreshComplete();

		if (result != null && !result.isEmpty()) {
			// A null mPage marks a first-page result: only that page replaces the list and is
			// written to the cache file.
			if (mPage == null) {
				mThemeList = result.mThemes;
				UObjectIO.saveObject(mThemeList, mSavePath);

				mListView.setMode(PullToRefreshBase.Mode.BOTH);
				mListView.setFooterVisible(true);
				mListView.setOnRefreshListener(mOnRefreshListener);
			} else {
				mThemeList.addAll(result.mThemes);
			}

			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter = new ThemeListAdapter(mAct, mAct.mTitleColorValue,
						mItemWidth, mItemHeight);
				mListView.setAdapter(mAdapter);
			}
			// Saved after the list is updated, so the next pull-up asks for the page that follows
			// this result.
			mPage = result.mPage;

		}
	}

	/**
	 * A reload clears mPage before the task starts, so the task requests the first page and
	 * onLoadOver replaces the list. The loading label is shown only for reloads.
	 */
	protected void onLoadTask(boolean isReload) {

		if (isReload) {
			mPage = null;
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.startAnimation();
		}

		new ThemeListTask(mAct, mNetUrl, mPage, mParams).setReload(isReload)
				.setTaskListener(new BaseTask.TaskListener() {
					@Override
					public void onTaskEnd(int ID, boolean isReload, Message msg) {
						onLoadOver(isReload, (BllThemeList) msg.obj);
					}

					@Override
					public void onTaskStart(int ID, boolean isReload) {

					}
				}).exec();
	}

	private void loadImage() {
		// The last visible position can lie past the data, for example on a footer. With 12 items
		// and position 12 visible, end becomes 11; with no adapter, count 0 makes end -1.
		final int count = mAdapter == null ? 0 : mAdapter.getCount();
		int start = mListView.getFirstVisiblePosition();
		int end = mListView.getLastVisiblePosition();
		if (end >= count) {
			end = count - 1;
		}
		mLoader.SetLoadLimit(start, end);
		mLoader.UnLock();
	}

	class ThemeListAdapter extends BaseAdapter {

		private final LayoutInflater mInflater;
		private int mWidth;
		private int mHeight;
		private int mTextColor;

		public ThemeListAdapter(Context context, int fontColor, int width,
				int height) {
			mWidth = width;
			mHeight = height;
			mTextColor = fontColor;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the outer list directly, so appending in onLoadOver followed by
			// notifyDataSetChanged is enough to show new pages.
			return mThemeList.size();
		}

		@Override
		public Object getItem(int position) {
			return mThemeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Sizes are set only when a cell is inflated, because every cell shares the same
			// mWidth and mHeight; recycled cells keep them.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_list_theme_new,
						null);

				holder = new ViewHolder();
				holder.loading = (LinearLayout) convertView
						.findViewById(R.id.item_loading);
				holder.fl = (FrameLayout) convertView.findViewById(R.id.item_fl);
				holder.fl.setLayoutParams(new LinearLayout.LayoutParams(mWidth,mHeight));

				FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
						mWidth, mHeight);
				holder.screenShotTv = (ImageView) convertView
						.findViewById(R.id.item_screen_shot);
				holder.screenShotTv.setLayoutParams(flParams);
				holder.textTv = (TextView) convertView
						.findViewById(R.id.item_text);
				holder.textTv.setTextColor(mTextColor);
				holder.tvDownloads = (TextView) convertView
						.findViewById(R.id.tv_downloads);
				
				// Stretches the downloads bar across the cell width and pins it to the bottom of
				// the screenshot.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						mWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity= Gravity.BOTTOM|Gravity.CENTER;
				holder.tvDownloads.setLayoutParams(params);
				// If the bar drawable cannot be decoded for lack of memory, the cell is still
				// shown, just without the bar background.
				try{
					holder.tvDownloads.setBackgroundResource(R.drawable.theme_bar);
				}catch(OutOfMemoryError error){
					
				}
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ThemeInfo theme = mThemeList.get(position);
			holder.textTv.setText(theme.name);
			holder.tvDownloads.setText(String.format(mAct.getString(R.string.downloads), theme.downCount));
			Bitmap bitmap = null;
			final String url = theme.screenUrl;
			final ViewHolder capturedHolder = holder;
			// Clearing the image and tagging the view with this url keeps a recycled cell from
			// showing the previous theme's screenshot.
			holder.screenShotTv.setImageBitmap(null);
			holder.screenShotTv.setTag(url);
			if (url != null) {
				// Returns a bitmap at once when it is already available; otherwise the listener
				// delivers it later.
				bitmap = mLoader.loadImage("ThemeMainAct",
						url, ImageLoader.convertURLToCache(url),
						new ImageLoader.OnLoadingListener() {
							@Override
							public void onLoaded(Bitmap bitmap) {
								// The tag check drops a late result when the cell has since been
								// rebound to another theme.
								if (bitmap != null && url.equals(capturedHolder.screenShotTv.getTag())) {
									capturedHolder.screenShotTv
											.setImageBitmap(bitmap);
								}
							}

							@Override
							public void onLoading(int loadedSize) {
							}
						}, mWidth, mHeight, 2, position);
			}

			if (bitmap != null) {
				holder.screenShotTv.setImageBitmap(bitmap);
			}

			return convertView;
		}

		class ViewHolder {
			LinearLayout loading;
			ImageView screenShotTv;
			TextView textTv;
			FrameLayout fl;
			TextView tvDownloads;
		}
	}
}

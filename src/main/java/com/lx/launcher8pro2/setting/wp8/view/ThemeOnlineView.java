/*
 * Shows online themes as a three-column grid of screenshots that is filled page by page from the
 * network, with an optional keyword search bar above it and a loading text below it. The
 * constructor builds the layout and may show a list cached on disk at once. onViewMovingFront or a
 * search starts onLoadTask, and its ThemeListTask hands the result to onLoadOver. A first page
 * replaces the list, saves it and turns on pulling, while later pages are appended. While the grid
 * scrolls, the image loader is locked, and when it stops only the visible range is loaded.
 */
package com.lx.launcher8pro2.setting.wp8.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.app.common.bll.CPage;
import com.app.common.net.UHttp;
import com.app.common.task.BaseTask.TaskListener;
import com.app.common.utils.UConvert;
import com.app.common.utils.UObjectIO;
import com.app.common.utils.ViewHelper;
import com.lx.launcher8pro2.R;
import com.lx.launcher8pro2.bll.BllThemeList;
import com.lx.launcher8pro2.setting.bean.ThemeInfo;
import com.lx.launcher8pro2.setting.view.SettingView;
import com.lx.launcher8pro2.setting.wp8.ThemeOnlineDetailAct;
import com.lx.launcher8pro2.setting.wp8.ThemeOnlineListAct;
import com.lx.launcher8pro2.task.ThemeListTask;
import com.lx.launcher8pro2.util.CachePathUtil;
import com.lx.launcher8pro2.util.ImageLoader;
import com.lx.launcher8pro2.view.LoadingText;
import com.lx.launcher8pro2.view.PullToRefreshBase;
import com.lx.launcher8pro2.view.PullToRefreshBase.Mode;
import com.lx.launcher8pro2.view.PullToRefreshGridView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThemeOnlineView implements SettingView {

	private ThemeOnlineListAct mAct;
	private View mMainView;
	/**
	 * Base url given to every ThemeListTask; the constructor also parses its sort and classid
	 * values to pick the cache file.
	 */
	final String mNetUrl;
	/**
	 * Read directly by the adapter, so the adapter is only created once this is non-null. It comes
	 * from the cache or a first page, and later pages are appended to it.
	 */
	private List<ThemeInfo> mThemeList;
	private PullToRefreshGridView mListView;
	private LoadingText mLoadView;
	private ThemeListAdapter mAdapter;
	private String mSavePath;

	/**
	 * Null means the next load fetches the first page; onLoadOver sets it from each non-empty
	 * result and refresh loads reset it.
	 */
	private CPage mPage;
	/**
	 * Extra query for the task; it stays empty unless the search button sets a keyword.
	 */
	private String mParams;
	private ImageLoader mLoader;

	private LinearLayout searchLinear;
	private EditText editText;
	private ImageView searchBtn;

	public ThemeOnlineView(ThemeOnlineListAct act, String url) {
		this(act, url, false);
	}

	public ThemeOnlineView(ThemeOnlineListAct act, String url, boolean search) {
		mAct = act;
		mNetUrl = url;
		mParams = "";
		mLoader = new ImageLoader();

		LinearLayout ll = new LinearLayout(act);
		ll.setOrientation(LinearLayout.VERTICAL);
		if (search) {
			editText = new EditText(mAct);
			editText.setBackgroundColor(Color.TRANSPARENT);
			editText.setTextColor(mAct.mTitleColorValue);
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			searchBtn = new ImageView(mAct);
			searchBtn.setImageResource(R.drawable.search_btn);
			searchBtn.setId(1000);
			searchBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String key = editText.getText().toString();
					// An empty keyword is ignored; a new keyword replaces the query and reloads
					// from the first page.
					if (!TextUtils.isEmpty(key)) {
						mParams = "keywords=" + UHttp.UrlEncode(key);
						onLoadTask(true);
					}
				}
			});
			searchLinear = new LinearLayout(mAct);
			searchLinear.setOrientation(LinearLayout.HORIZONTAL);
			searchLinear.setGravity(Gravity.CENTER_VERTICAL);
			// An exact match with opaque white picks the black outline so the bar stands out from
			// the background.
			if (mAct.mbgColorValue == 0xffffffff) {
				searchLinear.setBackgroundResource(R.drawable.stroke_black);
			} else {
				searchLinear.setBackgroundResource(R.drawable.stroke_white);
			}

			// Weight 1 lets the text field take the width the button leaves over.
			searchLinear.addView(editText, ViewHelper.getLLParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
			        1f));
			LinearLayout.LayoutParams params2 = ViewHelper.getLLParam(LinearLayout.LayoutParams.WRAP_CONTENT,
			        LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.setMargins(10, 0, 10, 0);
			searchLinear.addView(searchBtn, params2);

			ll.addView(searchLinear, ViewHelper.getLLParam(LinearLayout.LayoutParams.MATCH_PARENT,
			        LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		mListView = createGrid(3);
		// Pulling stays off until onLoadOver receives a first non-empty page and sets both modes
		// and the refresh listener.
		mListView.setMode(Mode.DISABLED);
		mListView.setOnScrollListener(mOnScrollListener);
		GridView gv = mListView.getRefreshableView();
		gv.setSelector(new ColorDrawable(mAct.getSecondBgColor()));
		// Height 0 with weight 1 makes the grid fill whatever height the search bar and loading
		// text leave.
		LinearLayout.LayoutParams lp = ViewHelper.getLLParam(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
		ll.addView(mListView, lp);

		mLoadView = new LoadingText(mAct);
		mLoadView.setGravity(Gravity.CENTER);
		mLoadView.setText(mAct.getString(R.string.loading_text), mAct.mTitleColorValue);
		mLoadView.setVisibility(View.GONE);
		ll.addView(mLoadView, ViewHelper.getLLParam(-1, -2));

		mMainView = ll;

		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Goes through the adapter's getItem, so it returns the ThemeInfo at that index of
				// the list.
				ThemeInfo theme = (ThemeInfo) parent.getItemAtPosition(position);
				if (theme != null) {
					Intent intent = new Intent(mAct, ThemeOnlineDetailAct.class);
					intent.putExtra("extral_id", theme.id);
					mAct.startActivity(intent);
				}
			}
		});

		// The cache file is chosen by the sort and classid parameters of the url
		int flag = 0;
		// For a url with "sort=3&classid=12" this yields flag 3 and classId 12; if both stay 0, no
		// cache is read and mSavePath stays null.
		int classId = 0;
		Pattern pattern = Pattern.compile("sort=\\d+");
		Matcher matcher = pattern.matcher(url);
		if (matcher.find()) {
			String temp = matcher.group(0).replace("sort=", "");
			flag = UConvert.toInt(temp);
		}
		pattern = Pattern.compile("classid=\\d+");
		matcher = pattern.matcher(url);
		if (matcher.find()) {
			String temp = matcher.group(0).replace("classid=", "");
			classId = UConvert.toInt(temp);
		}
		if (flag > 0 || classId > 0) {
			mSavePath = CachePathUtil.getOnlineTheme(flag, classId);
			// The cached list is shown at once, but mPage stays null, so onViewMovingFront still
			// loads and then replaces it.
			mThemeList = (List<ThemeInfo>) UObjectIO.readObject(mSavePath);
			if (mThemeList != null) {
				// Relies on createGrid having run above, since it sets the cell size passed here.
				mAdapter = new ThemeListAdapter(mAct, mAct.mTitleColorValue, mItemWidth, mItemHeight);
				mListView.setAdapter(mAdapter);
			}
		}
	}

	/**
	 * Cell size computed in createGrid and passed to every adapter.
	 */
	int mItemWidth;
	int mItemHeight;

	private PullToRefreshGridView createGrid(int column) {
		int margin = (int) ViewHelper.getDimension(mAct, 12f);
		DisplayMetrics displayMetrics = mAct.getResources().getDisplayMetrics();
		// Taking the min and max gives the same cell size in portrait and landscape.
		mScreenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
		mScreenHeight = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
		// With a 1080x1920 screen and a 36 px margin, width is (1080 - 4*36)/3 = 312 and height is
		// 312*1920/1080 = 554, so cells keep the screen's shape.
		mItemWidth = (mScreenWidth - (column + 1) * margin) / column;
		mItemHeight = mItemWidth * mScreenHeight / mScreenWidth;

		PullToRefreshGridView gridView = new PullToRefreshGridView(mAct);
		gridView.setNumColumns(column);
		gridView.setHorizontalSpacing(margin);
		gridView.setVerticalSpacing(margin);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setFadingEdgeLength(0);
		gridView.setPadding(margin, margin, margin, margin);
		gridView.setScrollBarStyle(GridView.SCROLLBARS_OUTSIDE_OVERLAY);
		return gridView;
	}

	@Override
	public void onResume() {
		// Redraws the cells when the screen returns, with no new request.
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
	public LinearLayout[] getBottomBtns() {
		return null;
	}

	private int mScreenHeight;
	private int mScreenWidth;

	class ThemeListAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;
		private int mTextColor;
		private int mWidth, mHeight;

		public ThemeListAdapter(Context context, int textColor, int w, int h) {
			super();
			mWidth = w;
			mHeight = h;
			mTextColor = textColor;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Assumes the outer list is non-null, which holds at both places where the adapter is
			// created.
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
			ViewHolder vh;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_list_theme_new, null);
				vh = new ViewHolder();
				vh.loading = (LinearLayout) convertView.findViewById(R.id.item_loading);
				vh.fl = (FrameLayout) convertView.findViewById(R.id.item_fl);
				// Every cell gets the fixed size from the constructor, so all rows line up.
				vh.fl.setLayoutParams(new LayoutParams(mWidth, mHeight));
				android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(mWidth,
				        mHeight);
				vh.screenShotTv = (ImageView) convertView.findViewById(R.id.item_screen_shot);
				vh.screenShotTv.setLayoutParams(params);
				vh.textTv = (TextView) convertView.findViewById(R.id.item_text);
				vh.textTv.setTextColor(mTextColor);
				vh.tvDownloads = (TextView) convertView.findViewById(R.id.tv_downloads);
				vh.tvDownloads.setLayoutParams(new android.widget.FrameLayout.LayoutParams(mWidth, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
				        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
				// If decoding the bar background runs out of memory, the cell is still shown
				// without it.
				try {
					vh.tvDownloads.setBackgroundResource(R.drawable.theme_bar);
				} catch (OutOfMemoryError e) {
				}
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			ThemeInfo theme = mThemeList.get(position);
			vh.textTv.setText(theme.name);
			vh.tvDownloads.setText(String.format(mAct.getString(R.string.downloads), theme.downCount));

			Bitmap bmp = null;
			String url = theme.screenUrl;
			// Clearing the image and tagging it with the url keeps a recycled cell from showing
			// the old screenshot. The callback checks this tag, so a late result for a previous
			// position is dropped.
			vh.screenShotTv.setImageBitmap(null);
			vh.screenShotTv.setTag(url);
			if (url != null) {
				// A bitmap that is already available comes back here directly; otherwise onLoaded
				// sets it later.
				bmp = mLoader.loadImage("ThemeOnlineListAct", url,
				        ImageLoader.convertURLToCache(url), new ImageLoader.OnLoadingListener() {

					        @Override
					        public void onLoading(int size) {
					        }

					        @Override
					        public void onLoaded(Bitmap bmp) {
						        if (bmp != null && url.equals(vh.screenShotTv.getTag())) {
							        vh.screenShotTv.setImageBitmap(bmp);
						        }
					        }
				        }, mWidth, mHeight, 2, position);
			}
			if (bmp != null) {
				vh.screenShotTv.setImageBitmap(bmp);
			}
			return convertView;
		}

		class ViewHolder {
			LinearLayout loading;
			FrameLayout fl;
			TextView textTv;
			ImageView screenShotTv;
			TextView tvDownloads;
		}
	}

	@Override
	public void onViewMovingFront() {
		// Without a search bar, or once a keyword is set, this loads only if nothing is shown or
		// no page has been fetched. A search view with no keyword stays empty until the button is
		// pressed.
		if (searchLinear == null || !TextUtils.isEmpty(mParams)) {
			if (isContentEmpty() || mPage == null) {
				onLoadTask(true);
			}
			// Unlocks the loader in case a scroll locked it before the view left the front.
			mLoader.UnLock();
			if (mAdapter!=null) mAdapter.notifyDataSetChanged();
		}
	}

	private boolean isContentEmpty() {
		return mAdapter == null || mAdapter.isEmpty();
	}

	/**
	 * Attached only after the first non-empty page. Pulling up appends the page after mPage, and
	 * pulling down reloads from the first page.
	 */
	PullToRefreshBase.OnRefreshListener2<GridView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			onLoadTask(false);
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			onLoadTask(true);
		}

		@Override
		public String getRefreshText() {
			return null;
		}
	};

	OnScrollListener mOnScrollListener = new OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Both moving states lock the loader so thumbnails are not loaded during a scroll;
			// idle re-enables loading for what is visible.
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_FLING: // 2
				mLoader.Lock();
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 1
				mLoader.Lock();
				break;
			case OnScrollListener.SCROLL_STATE_IDLE: // 0
				loadImage();
				break;
			}
		}
	};

	protected void onLoadOver(boolean isRefresh, BllThemeList bll) {
		// The loading text is visible only for refresh loads, so only those hide it here.
		if (mLoadView.getVisibility() == View.VISIBLE) {
			mLoadView.setVisibility(View.GONE);
			mLoadView.stopAnimation();
		}
		// Ends the pull indicator whatever the result.
		mListView.onRefreshComplete();
		// A null or empty result leaves the list and mPage as they were, so the same page is asked
		// for again on the next pull.
		if (bll != null && !bll.isEmpty()) {
			// A null mPage means this was a refresh, so the result replaces the list and is
			// written to the cache.
			if (mPage == null) {
				mThemeList = bll.mThemes;
				UObjectIO.saveObject(mThemeList, mSavePath);
				mListView.setMode(Mode.BOTH);
				mListView.setFooterVisible(true);
				mListView.setOnRefreshListener(mOnRefreshListener);
			} else {
				mThemeList.addAll(bll.mThemes);
			}
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter = new ThemeListAdapter(mAct, mAct.mTitleColorValue, mItemWidth, mItemHeight);
				mListView.setAdapter(mAdapter);
			}
			// Makes the next onLoadTask(false) continue after this page.
			mPage = bll.mPage;
		}
	}

	protected void onLoadTask(boolean isRefresh) {
		if (isRefresh) {
			// Resetting mPage makes the task fetch the first page and makes onLoadOver replace the
			// list instead of appending.
			mPage = null;
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.startAnimation();
		}
		new ThemeListTask(mAct, mNetUrl, mPage, mParams).setReload(isRefresh).setTaskListener(new TaskListener() {
			@Override
			public void onTaskStart(int taskId, boolean isRefresh) {
			}

			@Override
			public void onTaskEnd(int taskId, boolean isRefresh, Message msg) {
				onLoadOver(isRefresh, (BllThemeList) msg.obj);
			}
		}).exec();
	}

	private void loadImage() {
		int itemSize = 0;
		if (mAdapter != null)
			itemSize = mAdapter.getCount();
		int firstIndex = mListView.getFirstVisiblePosition();
		int lastIndex = mListView.getLastVisiblePosition();

		// Keeps the range inside the adapter: with 10 items and a last position of 11, lastIndex
		// becomes 9, and with no items it becomes -1.
		if (lastIndex >= itemSize) {
			lastIndex = itemSize - 1;
		}
		mLoader.SetLoadLimit(firstIndex, lastIndex);
		mLoader.UnLock();
	}
}

/*
 * Shows a user's shared themes as a three-column pull-to-refresh grid with a loading text below.
 * The constructor sizes the cells, restores the last list from a per-status cache file so content
 * can appear at once, and leaves pulling disabled. loadPage starts a SearchTask2 with a
 * LoadMessageCallback bound to this page, and onLoaded takes the resulting ThemeList. A first page
 * (cursor null) replaces the list, caches it and enables pulling both ways; later pages append to
 * it. The inner adapter reads the shared themes field directly, and reportVisibleRange tells the
 * ImageLoader which positions to load.
 */
package com.lx.launcher.setting.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.task.PageInfo;
import com.app.common.util.LayoutUtils;
import com.app.common.util.ObjectIO;
import com.lx.launcher.online.ThemeList;
import com.lx.launcher.setting.MyShareThemeAct;
import com.lx.launcher.setting.bean.ThemeConfig;
import com.lx.launcher.task.SearchTask2;
import com.lx.launcher.util.DataPaths;
import com.lx.launcher.util.ImageLoader;
import com.lx.launcher.view.LoadingText;
import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher.view.PullToRefreshGridView;
import com.lx.launcher8pro2.R;

import java.util.List;

public class ThemeListPage implements ThemeDetailPage {

	private int status;
	private PullToRefreshGridView gridView;
	MyShareThemeAct activity;
	private LoadingText loadingText;
	private View root;
	private String cachePath;
	PullToRefreshBase.OnRefreshListener2<GridView> refreshListener = new GridRefreshListener(this);
	AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);
	final String url;
	private List<ThemeConfig> themes;
	/**
	 * Paging info from the last successful load; null means the next result is treated as a fresh
	 * first page.
	 */
	private PageInfo cursor;
	private LinearLayout header;
	private ThemeListAdapter adapter;
	/**
	 * Cell size in pixels, set by createGridView; it must be computed before any adapter is built,
	 * which the constructor's order ensures.
	 */
	int itemWidth, itemHeight;
	ImageLoader imageLoader;
	private String queryParam;

	public ThemeListPage(MyShareThemeAct activity, int status) {
		this.activity = activity;
		this.status = status;
		url = "http://themes.example/wp8/ThemeListByUser.aspx?status=" + status;
		
		queryParam = "";

		imageLoader = new ImageLoader();

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		int colNum = 3;
		gridView = createGridView(colNum);
		gridView.setMode(PullToRefreshBase.Mode.DISABLED);
		gridView.setOnScrollListener(scrollListener);
		((GridView)gridView.getRefreshableView()).setSelector(new ColorDrawable(this.activity.getSeparatorColor()));

		root.addView(gridView, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
		loadingText = new LoadingText(this.activity);
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setLoadingText(this.activity.getString(R.string.loading_text), this.activity.textColor);
		loadingText.setVisibility(View.GONE);
		root.addView(loadingText, LayoutUtils.createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		this.root = root;

		// Only status 3 lists open a detail screen on tap.
		if (status == 3) {
			gridView.setOnItemClickListener(new ThemeItemClickListener(this));
		}

		cachePath = DataPaths.userThemeListPath(status);
		// Holds the list from an earlier successful load, or null; the cast is unchecked, so the
		// file must hold a List of ThemeConfig.
		Object obj = ObjectIO.loadObject(cachePath);
		themes = (List<ThemeConfig>) obj;

		// With a cached list the grid shows it at once; cursor stays null, so the first network
		// result still replaces it.
		if (themes != null) {
			adapter = new ThemeListAdapter(this.activity, this.activity.textColor, itemWidth, itemHeight);
			gridView.setAdapter(adapter);
		}
	}

	private PullToRefreshGridView createGridView(int num) {
		int padding = (int) LayoutUtils.dimensionToPixels(activity, 12.0F);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		if (w > h) {
			int v = w;
			w = h;
			h = v;
		}
		// Sizes are taken from portrait dimensions (swapped in landscape), so they don't depend on
		// orientation. The num + 1 gaps are the two side paddings plus the inner spacings. For
		// example, at 1080 by 1920 with 36 px padding, itemWidth = (1080 − 4·36)/3 = 312 and
		// itemHeight = 1920·312/1080 = 554, which keeps the screen's aspect ratio.
		itemWidth = (w - (num + 1) * padding) / num;
		itemHeight = h * itemWidth / w;

		PullToRefreshGridView gridView = new PullToRefreshGridView(activity);
		gridView.setNumColumns(num);
		gridView.setHorizontalSpacing(padding);
		gridView.setVerticalSpacing(padding);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setFadingEdgeLength(0);
		gridView.setPadding(padding, padding, padding, padding);
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		return gridView;
	}

	@Override
	public void onResume() {
		// Rebinds the cells when a list is already shown.
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean isChanged() {
		return false;
	}

	@Override
	public View getView2() {
		return root;
	}

	@Override
	public LinearLayout[] getPanels() {
		return null;
	}

	@Override
	public void loadContent() {
		// Loads from scratch only while no header exists or a query is set, and only when nothing
		// is shown or no page has been fetched yet.
		if ((header == null || !TextUtils.isEmpty(queryParam)) && (isEmpty() || cursor == null)) {
			loadPage(true);
		}
	}

	private boolean isEmpty() {
		// A missing adapter counts as empty.
		return adapter == null || adapter.isEmpty();
	}

	protected void onLoaded(boolean reset, ThemeList result) {
		// Hides the loading text only if a reset load made it visible.
		if (loadingText.getVisibility() == View.VISIBLE) {
			loadingText.setVisibility(View.GONE);
			loadingText.stopLoading();
		}
		gridView.onRefreshComplete();

		// A null or failed result leaves the list, cursor and grid mode untouched, so cursor stays
		// null and a later loadContent tries again.
		if (result != null && !result.isFailed()) {
			if (cursor == null) {
				// Replacing the field is enough for the adapter, which reads themes on every call.
				themes = result.themes;

				ObjectIO.saveObject(themes, cachePath);

				gridView.setMode(PullToRefreshBase.Mode.BOTH);
				gridView.setFooterVisible(true);
				gridView.setOnRefreshListener(refreshListener);
			} else {
				// Later pages are appended to the list from the first page.
				themes.addAll(result.themes);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new ThemeListAdapter(this.activity, this.activity.textColor, itemWidth, itemHeight);
				gridView.setAdapter(adapter);
			}
			// Stored page info is passed to the next SearchTask2 by loadPage.
			cursor = result.pageInfo;
		}
	}

	protected void loadPage(boolean reset) {
		// A reset clears the cursor, so onLoaded treats the result as a first page. It also shows
		// the loading text, which onLoaded hides.
		if (reset) {
			this.cursor = null;
			loadingText.setVisibility(View.VISIBLE);
			loadingText.startLoading();
		}

		// A new task is built on every call with the url, cursor and queryParam; should-notify is
		// set only for resets.
		new SearchTask2(activity, url, cursor, queryParam).setShouldNotify(reset).setListener(new LoadMessageCallback(this)).executeOnce();
	}

	final void reportVisibleRange() {
		int itemCount = this.adapter == null ? 0 : this.adapter.getCount();
		int first = this.gridView.getFirstVisiblePosition();
		int last = this.gridView.getLastVisiblePosition();
		// Caps the last visible position at the adapter's last index in case the grid reports one
		// beyond the data, e.g. 9 items and last 10 gives 8. With no adapter, itemCount is 0 and
		// last becomes -1.
		last = last >= itemCount ? itemCount - 1 : last;

		this.imageLoader.setRange(first, last);
		this.imageLoader.resume();
	}

	/**
	 * Fixes each cell's frame and screenshot at itemWidth by itemHeight and reads the outer themes
	 * list, so it must only exist while themes is non-null.
	 */
	class ThemeListAdapter extends BaseAdapter {

		private final LayoutInflater inflater;
		private int itemWidth;
		private int itemHeight;
		private int textColor;

		/**
		 * Kept in the row's tag so recycled rows skip the findViewById lookups.
		 */
		class ThemeViewHolder {

			LinearLayout loadingView;
			FrameLayout frame;
			ImageView screenshot;
			TextView title;

		}

		public ThemeListAdapter(Context context, int textColor, int itemWidth, int itemHeight) {
			this.itemWidth = itemWidth;
			this.itemHeight = itemHeight;
			this.textColor = textColor;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return themes.size();
		}

		@Override
		public Object getItem(int position) {
			return themes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			ThemeViewHolder item;

			if (convertView == null) {
				view = this.inflater.inflate(R.layout.item_list_theme, null);

				item = new ThemeViewHolder();
				item.loadingView = (LinearLayout) view.findViewById(R.id.item_loading);
				item.frame = (FrameLayout) view.findViewById(R.id.item_fl);
				item.frame.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));

				FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(itemWidth, itemHeight);
				item.screenshot = (ImageView) view.findViewById(R.id.item_screen_shot);
				item.screenshot.setLayoutParams(fp);
				item.title = (TextView) view.findViewById(R.id.item_text);
				item.title.setTextColor(textColor);
				view.setTag(item);
			} else {
				view = convertView;
				item = (ThemeViewHolder) view.getTag();

			}

			ThemeConfig info = themes.get(position);
			// Status 3 cells show an apply count from the times_apply format with info.heightDp;
			// other cells show the theme title.
			if (status == 3) {
				item.title.setText(String.format(activity.getString(R.string.times_apply), Integer.valueOf(info.heightDp)));
			} else {
				item.title.setText(info.title);
			}
			String url = info.website;
			// Clears the recycled image first, so a reused cell never keeps the previous theme's
			// screenshot.
			item.screenshot.setImageBitmap(null);
			Bitmap bm = null;
			if (url != null) {
				String nm = ImageLoader.cacheFilePath(url);
				final ThemeViewHolder holder = item;
				// The cache file name comes from ImageLoader.cacheFilePath(url). loadBitmap may
				// return a ready bitmap, which is shown right below; a null leaves the cell blank,
				// and ThemeImageCallback is handed this holder.
				bm = imageLoader.loadBitmap("MyShareThemeAct", url, nm, new ThemeImageCallback(this, holder), itemWidth, itemHeight, 2, position);
			}
			if (bm != null) {
				item.screenshot.setImageBitmap(bm);
			}

			return view;
		}

	}
}

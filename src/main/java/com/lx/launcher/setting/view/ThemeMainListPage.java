/*
 * Shows a grid of themes for one sort order, loaded page by page from the theme list service, with
 * a pull-to-refresh grid above a loading line. The constructor builds the views and fills the list
 * from a serialized cache for that sort when the cache can be read. onShow starts a first-page
 * load when the grid is empty or no cursor is held. loadData runs a ThemeListTask whose results
 * reach onLoaded, which replaces and re-caches the list on a first-page load or appends later
 * pages, then stores the next cursor. The listener classes call back into this page's package
 * fields.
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
import com.app.common.util.SerializeUtils;
import com.app.common.util.ViewUtils;
import com.lx.launcher.data.ThemeListResult;
import com.lx.launcher.setting.ThemeMainAct;
import com.lx.launcher.setting.bean.ThemeItem;
import com.lx.launcher.setting.view.base.BasePage;
import com.lx.launcher.task.ThemeListTask;
import com.lx.launcher.util.AsyncImageLoader;
import com.lx.launcher.util.CachePaths;
import com.lx.launcher.view.LoadingText;
import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher.view.PullToRefreshGridView;
import com.lx.launcher8pro2.R;

import java.util.List;

public class ThemeMainListPage extends BasePage {

    /**
     * Cell size in pixels, set by createGridView before any ThemeAdapter is built and passed to
     * each adapter.
     */
    int itemWidth;
    int itemHeight;
    private LinearLayout searchBar;
    /**
     * Cursor for the next page. Null means the next load starts from the first page and replaces
     * the list.
     */
    private PageInfo nextPage;
    PullToRefreshBase.OnRefreshListener2<GridView> refreshListener = new MainListRefreshListener(this);
    AbsListView.OnScrollListener scrollListener = new MainListScrollListener(this);
    ThemeMainAct activity;
    final String url;
    /**
     * Query sent with each task. It is empty by default, and within this class only the
     * constructor assigns it.
     */
    private String searchQuery;
    AsyncImageLoader imageLoader;
    private PullToRefreshGridView gridView;
    private LoadingText loadingText;
    private View contentView;
    /**
     * Serialized-list file for this sort order. It is read in the constructor and rewritten after
     * each first-page load.
     */
    private String cachePath;
    /**
     * Backing list that ThemeAdapter reads directly, so it must be non-null before an adapter is
     * created.
     */
    private List<ThemeItem> themes;
    private ThemeAdapter adapter;

    @SuppressWarnings("unchecked")
    public ThemeMainListPage(ThemeMainAct activity, int sort) {
        this.activity = activity;
        // The sort value goes into the query string, and each page holds 12 items.
        url = "http://themes.example/wp8/ThemeList.aspx?pagesize=12&sort=" + sort;
        searchQuery = "";
        imageLoader = new AsyncImageLoader();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Must run before any adapter is built, because it computes itemWidth and itemHeight.
        gridView = createGridView(3);
        // Pulling stays off until the first successful load turns on both directions in onLoaded.
        gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        gridView.setOnScrollListener(scrollListener);
        ((GridView) gridView.getRefreshableView()).setSelector(new ColorDrawable(this.activity.getAccentColor()));
        layout.addView(gridView, ViewUtils.weightedParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        loadingText = new LoadingText(this.activity);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setLoadingText(this.activity.getString(R.string.loading_text), this.activity.textColor);
        loadingText.setVisibility(View.GONE);
        layout.addView(loadingText, ViewUtils.linearParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = layout;
        gridView.setOnItemClickListener(new MainListItemClickListener(this));
        cachePath = CachePaths.themeListPath(sort, 0);
        try {
            // The unchecked cast relies on the file holding the List<ThemeItem> that onLoaded
            // writes. A missing or unreadable file leaves themes null.
            themes = (List<ThemeItem>) SerializeUtils.readObject(cachePath);
        } catch (Exception e) {
            // a broken cache is ignored and the list is loaded again
        }
        // With a cached list the grid shows it at once; otherwise the first successful load
        // creates the adapter.
        if (themes != null) {
            adapter = new ThemeAdapter(this.activity, this.activity.textColor, itemWidth, itemHeight);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Computes the cell size so that each cell keeps the screen's aspect ratio. Example: with a
     * spacing of 20 px on a 720x1280 screen, itemWidth is (720 - 4 * 20) / 3 = 213 and itemHeight
     * is 1280 * 213 / 720 = 378 after integer truncation.
     */
    private PullToRefreshGridView createGridView(int columns) {
        int spacing = (int) ViewUtils.dipToPx(activity, 10.0F);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int min = Math.min(metrics.widthPixels, metrics.heightPixels);
        int max = Math.max(metrics.widthPixels, metrics.heightPixels);
        // items keep the aspect ratio of the screen
        itemWidth = (min - (columns + 1) * spacing) / columns;
        itemHeight = max * itemWidth / min;
        PullToRefreshGridView view = new PullToRefreshGridView(activity);
        view.setNumColumns(columns);
        view.setHorizontalSpacing(spacing);
        view.setVerticalSpacing(spacing);
        view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        view.setFadingEdgeLength(0);
        view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        return view;
    }

    /**
     * Redraws the existing cells only; it fetches no data.
     */
    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public LinearLayout[] getToolbars() {
        return null;
    }

    @Override
    public void onShow() {
        // With no search bar, or with a search query set, the page loads if needed, resumes image
        // loading and redraws.
        if (searchBar == null || !TextUtils.isEmpty(searchQuery)) {
            // The cursor is null on the first show, so even a grid filled from the cache is
            // replaced by a fresh first-page load.
            if (isDataEmpty() || nextPage == null) {
                loadData(true);
            }
            imageLoader.resume();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private boolean isDataEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    /**
     * A null or failed result keeps the list and cursor but still hides the loading text and ends
     * the pull.
     */
    protected void onLoaded(boolean refresh, ThemeListResult result) {
        if (loadingText.getVisibility() == View.VISIBLE) {
            loadingText.setVisibility(View.GONE);
            loadingText.stopLoading();
        }
        gridView.onRefreshComplete();
        if (result != null && !result.isFailed()) {
            // A null cursor means this was a first-page load. The list is replaced and written to
            // the cache, and pulling in both directions is enabled along with the footer.
            if (nextPage == null) {
                themes = result.items;
                SerializeUtils.writeObject(themes, cachePath);
                gridView.setMode(PullToRefreshBase.Mode.BOTH);
                gridView.setFooterVisible(true);
                gridView.setOnRefreshListener(refreshListener);
            } else {
                // Later pages are appended to the same list that the adapter reads.
                themes.addAll(result.items);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ThemeAdapter(activity, activity.textColor, itemWidth, itemHeight);
                gridView.setAdapter(adapter);
            }
            // Stored last, so the null check above still sees the cursor that produced this
            // result.
            nextPage = result.nextPage;
        }
    }

    /**
     * With refresh set to true, this clears the cursor and shows the loading line so that the task
     * fetches the first page. With refresh set to false, it asks for the page after nextPage.
     */
    protected void loadData(boolean refresh) {
        if (refresh) {
            nextPage = null;
            loadingText.setVisibility(View.VISIBLE);
            loadingText.startLoading();
        }
        // The task receives the current cursor and search query, and MainListLoadCallback handles
        // its result.
        new ThemeListTask(activity, url, nextPage, searchQuery)
                .setRefresh(refresh)
                .setCallback(new MainListLoadCallback(this))
                .start();
    }

    /**
     * Limits image loading to the visible cells plus a few beyond and resumes the loader. Example:
     * with 10 items and cells 6 to 14 visible, last is clamped to 9 and the range passed is 6 to
     * 12. With no items, last becomes -1.
     */
    final void loadVisibleImages() {
        int count = adapter == null ? 0 : adapter.getCount();
        int firstVisiblePosition = gridView.getFirstVisiblePosition();
        int lastVisiblePosition = gridView.getLastVisiblePosition();
        int last = lastVisiblePosition >= count ? count - 1 : lastVisiblePosition;
        // also load the row after the last visible one
        imageLoader.setVisibleRange(firstVisiblePosition, last + 3);
        imageLoader.resume();
    }

    /**
     * Binds each ThemeItem to a cell of the inflated item layout, sized to the computed cell size,
     * and requests its thumbnail from the page's image loader.
     */
    class ThemeAdapter extends BaseAdapter {

        private int itemWidth;
        private int itemHeight;
        private int textColor;
        private final LayoutInflater inflater;

        public ThemeAdapter(Context context, int textColor, int itemWidth, int itemHeight) {
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
            this.textColor = textColor;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads the page's themes list, which is non-null whenever the page has built an
            // adapter.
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
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated once, and its child views and fixed sizes are stored in a
            // ViewHolder tag; a recycled cell reuses that tag.
            if (view == null) {
                view = inflater.inflate(R.layout.item_list_theme, null);
                holder = new ViewHolder();
                holder.loading = (LinearLayout) view.findViewById(R.id.item_loading);
                holder.frame = (FrameLayout) view.findViewById(R.id.item_fl);
                holder.frame.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                holder.screenshot = (ImageView) view.findViewById(R.id.item_screen_shot);
                holder.screenshot.setLayoutParams(params);
                holder.title = (TextView) view.findViewById(R.id.item_text);
                holder.title.setTextColor(textColor);
                holder.downloads = (TextView) view.findViewById(R.id.tv_downloads);
                holder.downloads.setLayoutParams(new FrameLayout.LayoutParams(itemWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                try {
                    holder.downloads.setBackgroundResource(R.drawable.theme_bar);
                } catch (OutOfMemoryError e) {
                    // the bar background is optional
                }
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ThemeItem item = themes.get(position);
            holder.title.setText(item.title);
            holder.downloads.setText(String.format(activity.getString(R.string.downloads), item.downloads));
            String thumbUrl = item.thumbUrl;
            // Clearing first keeps a recycled cell from showing the previous item's image while
            // the new one loads.
            holder.screenshot.setImageBitmap(null);
            Bitmap bitmap = null;
            if (thumbUrl != null) {
                // A non-null return is shown at once. Otherwise, the MainListImageCallback made
                // for this holder receives the image later.
                bitmap = imageLoader.loadBitmap("ThemeMainAct", thumbUrl, AsyncImageLoader.keyForUrl(thumbUrl),
                        new MainListImageCallback(this, holder), itemWidth, itemHeight, 2, position);
            }
            if (bitmap != null) {
                holder.screenshot.setImageBitmap(bitmap);
            }
            return view;
        }

        class ViewHolder {
            FrameLayout frame;
            TextView title;
            TextView downloads;
            LinearLayout loading;
            ImageView screenshot;
        }
    }
}

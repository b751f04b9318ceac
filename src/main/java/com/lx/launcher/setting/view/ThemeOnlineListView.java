/*
 * Builds one vertical layout: an optional search row, a pull-to-refresh grid of equal-size cells
 * and a hidden loading text below it. loadContent and the grid's refresh and scroll listeners lead
 * to loadPage, which runs a SearchTask2 with the url, the current page and searchQuery.
 * GridLoadCallback hands the answer to onLoadResult, which replaces or extends the shared themes
 * list that ThemeMainAdapter draws. nextPage carries the paging state, and with a cachePath the
 * first page is saved and read back at construction.
 */
package com.lx.launcher.setting.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.task.PageInfo;
import com.app.common.util.LayoutUtils;
import com.app.common.util.ObjectIO;
import com.lx.launcher.online.ThemeList;
import com.lx.launcher.setting.ViewPageAct;
import com.lx.launcher.setting.bean.ThemeConfig;
import com.lx.launcher.setting.view.base.BasePage;
import com.lx.launcher.task.SearchTask2;
import com.lx.launcher.util.ImageLoader;
import com.lx.launcher.view.LoadingText;
import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher.view.PullToRefreshGridView;
import com.lx.launcher8pro2.R;

import java.util.List;

/**
 * A paged three-column grid of the server's themes read from one url (a sort order, a category),
 * optionally with a keyword search bar; with the bar nothing loads until a search was made. A tap
 * opens the theme's online detail (GridItemClickListener). ThemeMainListView is this grid for one
 * sort order of ThemeMainAct.
 */
public class ThemeOnlineListView extends BasePage {

    /**
     * Cell size in pixels, set by createGridView and used for every cell and every picture
     * request.
     */
    int itemWidth;
    int itemHeight;
    /**
     * Paging of the last answer; it is null before any answer, after a refresh starts and after a
     * cache read, so onLoadResult treats the next answer as a fresh first page.
     */
    private PageInfo nextPage;
    PullToRefreshBase.OnRefreshListener2<GridView> refreshListener = new GridRefreshListener3(this);
    AbsListView.OnScrollListener scrollListener = new GridScrollListener2(this);
    ViewPageAct activity;
    /**
     * Sent with every load; it is empty by default, so with a search bar loadContent does nothing
     * until it holds text.
     */
    String searchQuery = "";
    EditText searchEdit;
    private LinearLayout searchBar;
    final String url;
    ImageLoader imageLoader;
    private PullToRefreshGridView gridView;
    private LoadingText loadingText;
    private View contentView;
    /**
     * Null means the first page is neither read at construction nor saved.
     */
    private String cachePath;
    /**
     * Backs the adapter; it is the list read from the cache or the list inside a ThemeList answer,
     * and onLoadResult appends later pages to it.
     */
    List<ThemeConfig> themes;
    private ThemeMainAdapter adapter;

    public ThemeOnlineListView(ViewPageAct activity, String url) {
        this(activity, url, false);
    }

    public ThemeOnlineListView(ViewPageAct activity, String url, boolean withSearch) {
        this(activity, url, withSearch, null);
    }

    @SuppressWarnings("unchecked")
    ThemeOnlineListView(ViewPageAct activity, String url, boolean withSearch, String cachePath) {
        this.activity = activity;
        this.url = url;
        imageLoader = new ImageLoader();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The EditText takes all spare width (weight 1) and the button keeps its own size.
        if (withSearch) {
            searchEdit = new EditText(activity);
            searchEdit.setBackgroundColor(Color.TRANSPARENT);
            searchEdit.setTextColor(activity.textColor);
            ImageView searchButton = new ImageView(activity);
            searchButton.setImageResource(R.drawable.search_btn);
            searchButton.setOnClickListener(new OnlineListSearchClickListener(this));
            searchBar = new LinearLayout(activity);
            searchBar.setOrientation(LinearLayout.HORIZONTAL);
            searchBar.setGravity(Gravity.CENTER_VERTICAL);
            searchBar.addView(searchEdit, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
            searchBar.addView(searchButton, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(searchBar, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Three columns; this call also sets itemWidth and itemHeight before any cell is made.
        gridView = createGridView(3);
        // Pulling stays off until the first page arrives; onLoadResult turns it on.
        gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        gridView.setOnScrollListener(scrollListener);
        gridView.setSelector(new ColorDrawable(activity.getSeparatorColor()));
        // Height 0 with weight 1 gives the grid all the height the search row and loading text
        // leave.
        layout.addView(gridView, LayoutUtils.createLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
        loadingText = new LoadingText(activity);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setLoadingText(activity.getString(R.string.loading_text), activity.textColor);
        loadingText.setVisibility(View.GONE);
        layout.addView(loadingText, LayoutUtils.createLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = layout;
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        this.cachePath = cachePath;
        // Cached themes are shown at once, before any network load.
        themes = cachePath == null ? null : (List<ThemeConfig>) ObjectIO.loadObject(cachePath);
        // An adapter is made only when there is a list, so a null adapter means nothing has been
        // shown yet.
        if (themes != null) {
            adapter = new ThemeMainAdapter();
            gridView.setAdapter(adapter);
        }
    }

    /** Items keep the screen's aspect ratio. */
    private PullToRefreshGridView createGridView(int columns) {
        // For example, if the spacing comes to 20 px on a 720x1280 screen with 3 columns, the four
        // gaps take 80, so itemWidth = 640 / 3 = 213 and itemHeight = 1280 * 213 / 720 = 378
        // (integer division). Using the smaller and larger sides gives the same size in either
        // orientation.
        int spacing = (int) LayoutUtils.dimensionToPixels(activity, 10.0F);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int min = Math.min(metrics.widthPixels, metrics.heightPixels);
        int max = Math.max(metrics.widthPixels, metrics.heightPixels);
        itemWidth = (min - (columns + 1) * spacing) / columns;
        itemHeight = max * itemWidth / min;
        PullToRefreshGridView view = new PullToRefreshGridView(activity);
        view.setNumColumns(columns);
        view.setHorizontalSpacing(spacing);
        view.setVerticalSpacing(spacing);
        view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        view.setFadingEdgeLength(0);
        return view;
    }

    @Override
    public View getView2() {
        return contentView;
    }

    @Override
    public LinearLayout[] getPanels() {
        return null;
    }

    @Override
    public void onResume() {
        // Only redraws from the list already held; no load starts here.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadContent() {
        // With a search bar nothing loads until a search was made. Otherwise it reloads from the
        // first page when nothing is shown or only the cache was read.
        if ((searchBar == null || !TextUtils.isEmpty(searchQuery))
                && (adapter == null || adapter.isEmpty() || nextPage == null)) {
            loadPage(true);
        }
        // Image loading resumes on every call, even when no page load starts.
        imageLoader.resume();
    }

    /**
     * true restarts from the first page and shows the loading text; false asks for the page after
     * the last one received, while the server has more.
     */
    void loadPage(boolean refresh) {
        // Clearing nextPage makes the task ask for the first page and makes onLoadResult replace
        // the list instead of appending to it.
        if (refresh) {
            nextPage = null;
            loadingText.setVisibility(View.VISIBLE);
            loadingText.startLoading();
        } else if (nextPage != null && !nextPage.hasMore()) {
            // The server said there is no further page, so the pull indicator is stopped without
            // sending a request.
            gridView.onRefreshComplete();
            return;
        }
        // refresh also serves as the task's notify flag, and this page's hashCode serves as its
        // task code.
        new SearchTask2(activity, url, nextPage, searchQuery).setShouldNotify(refresh).setTaskCode(hashCode())
                .setListener(new GridLoadCallback(this)).executeOnce();
    }

    /** A failed or empty answer keeps the list and the paging but hides the loading state. */
    void onLoadResult(boolean success, ThemeList result) {
        // The loading text is hidden only when a refresh showed it; the pull indicator is stopped
        // either way.
        if (loadingText.getVisibility() == View.VISIBLE) {
            loadingText.setVisibility(View.GONE);
            loadingText.stopLoading();
        }
        gridView.onRefreshComplete();
        // Null also covers a failed load; nextPage is left as it was, so the next pull asks for
        // the same page again.
        if (result == null || result.isEmpty()) {
            // a search that finds nothing empties the grid
            if (nextPage == null && searchBar != null && themes != null) {
                // adapter is non-null here because it is created whenever themes is set.
                themes.clear();
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // A null page means a refresh: the page replaces the list, is cached, and pulling is on.
        if (nextPage == null || themes == null) {
            // The answer's own list becomes themes, so the cache file holds only this first page;
            // pages appended later are not saved.
            themes = result.themes;
            if (cachePath != null) {
                ObjectIO.saveObject(themes, cachePath);
            }
            // Pulling at both ends and the footer become active only after the first good answer;
            // the listener is set again on each refresh.
            gridView.setMode(PullToRefreshBase.Mode.BOTH);
            gridView.setFooterVisible(true);
            gridView.setOnRefreshListener(refreshListener);
        } else {
            themes.addAll(result.themes);
        }
        // Paging always follows the latest answer, so the next pull asks for the page after the
        // one just added.
        nextPage = result.pageInfo;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ThemeMainAdapter();
            gridView.setAdapter(adapter);
        }
    }

    /** Loads pictures only for the visible cells (and the row after them). */
    final void updateVisibleRange() {
        // For example, with 10 themes and cells 6 to 11 reported visible, last is cut to 9 and the
        // loader gets 6 to 12; the 3 added cells are one more row of the three-column grid.
        int count = adapter == null ? 0 : adapter.getCount();
        int first = gridView.getFirstVisiblePosition();
        int last = gridView.getLastVisiblePosition();
        if (last >= count) {
            last = count - 1;
        }
        imageLoader.setRange(first, last + 3);
        imageLoader.resume();
    }

    /**
     * Reads the outer themes field on every call, so replacing or extending the list needs only
     * notifyDataSetChanged.
     */
    class ThemeMainAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return themes == null ? 0 : themes.size();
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
            ThemeMainHolder holder;
            // New cells get fixed pixel sizes for the frame and the picture; recycled cells reuse
            // the holder stored in their tag.
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_list_theme, null);
                holder = new ThemeMainHolder();
                FrameLayout frame = (FrameLayout) view.findViewById(R.id.item_fl);
                frame.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                holder.screenshotView = (ImageView) view.findViewById(R.id.item_screen_shot);
                holder.screenshotView.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
                holder.titleView = (TextView) view.findViewById(R.id.item_text);
                holder.titleView.setTextColor(activity.textColor);
                holder.downloadsView = (TextView) view.findViewById(R.id.tv_downloads);
                view.setTag(holder);
            } else {
                holder = (ThemeMainHolder) view.getTag();
            }
            ThemeConfig theme = themes.get(position);
            holder.titleView.setText(theme.title);
            // The downloads string is formatted with the theme's widthDp field.
            holder.downloadsView.setText(String.format(activity.getString(R.string.downloads), theme.widthDp));
            // Cleared so a recycled cell does not show the previous theme's picture.
            holder.screenshotView.setImageBitmap(null);
            // A theme with a null website field gets no picture request, and its cell stays empty.
            if (theme.website != null) {
                // A bitmap the loader returns at once is shown now; otherwise GridImageCallback,
                // which holds this cell's holder, receives the later result.
                Bitmap bitmap = imageLoader.loadBitmap(activity.getClass().getSimpleName(), theme.website,
                        ImageLoader.cacheFilePath(theme.website), new GridImageCallback(this, holder),
                        itemWidth, itemHeight, 2, position);
                if (bitmap != null) {
                    holder.screenshotView.setImageBitmap(bitmap);
                }
            }
            return view;
        }

        /**
         * The views of one cell, looked up once per inflated cell.
         */
        class ThemeMainHolder {
            ImageView screenshotView;
            TextView titleView;
            TextView downloadsView;
        }
    }
}

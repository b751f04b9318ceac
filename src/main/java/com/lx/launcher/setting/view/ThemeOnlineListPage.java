package com.lx.launcher.setting.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.task.PageInfo;
import com.app.common.util.NumberUtils;
import com.app.common.util.SerializeUtils;
import com.app.common.util.ViewUtils;
import com.lx.launcher.data.ThemeListResult;
import com.lx.launcher.setting.ThemeOnlineListAct;
import com.lx.launcher.setting.bean.ThemeItem;
import com.lx.launcher.task.ThemeListTask;
import com.lx.launcher.util.AsyncImageLoader;
import com.lx.launcher.util.CachePaths;
import com.lx.launcher.view.LoadingText;
import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher.view.PullToRefreshGridView;
import com.lx.launcher8pro2.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A paged grid of online themes loaded from the given url, optionally with a keyword search bar.
 * The first page replaces the list and is cached; later pages are appended.
 */
public class ThemeOnlineListPage implements ThemeDetailPage {

    int itemWidth;
    int itemHeight;
    private PageInfo nextPage;
    private int screenShortSide;
    private int screenLongSide;
    PullToRefreshBase.OnRefreshListener2<GridView> refreshListener;
    AbsListView.OnScrollListener scrollListener;
    ThemeOnlineListAct activity;
    final String url;
    String searchQuery;
    AsyncImageLoader imageLoader;
    EditText searchEdit;
    private ImageView searchButton;
    private LinearLayout searchBar;
    private PullToRefreshGridView gridView;
    private LoadingText loadingText;
    private View contentView;
    private String cachePath;
    private List<ThemeItem> themes;
    private ThemeAdapter adapter;

    /**
     * Same as the three-argument form, without a search bar.
     */
    public ThemeOnlineListPage(ThemeOnlineListAct activity, String url) {
        this(activity, url, false);
    }

    @SuppressWarnings("unchecked")
    public ThemeOnlineListPage(ThemeOnlineListAct activity, String url, boolean withSearch) {
        refreshListener = new OnlineListRefreshListener(this);
        scrollListener = new OnlineListScrollListener(this);
        this.activity = activity;
        this.url = url;
        searchQuery = "";
        imageLoader = new AsyncImageLoader();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The search bar exists only when requested. onShow treats a null searchBar as "load right
        // away".
        if (withSearch) {
            searchEdit = new EditText(this.activity);
            searchEdit.setBackgroundColor(Color.TRANSPARENT);
            searchEdit.setTextColor(this.activity.textColor);
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchButton = new ImageView(this.activity);
            searchButton.setImageResource(R.drawable.search_btn);
            searchButton.setId(1000);
            searchButton.setOnClickListener(new OnlineListSearchClickListener(this));
            searchBar = new LinearLayout(this.activity);
            searchBar.setOrientation(LinearLayout.HORIZONTAL);
            searchBar.setGravity(Gravity.CENTER_VERTICAL);
            // a dark frame on a white background, a light one otherwise
            if (this.activity.backgroundColor == Color.WHITE) {
                searchBar.setBackgroundResource(R.drawable.stroke_black);
            } else {
                searchBar.setBackgroundResource(R.drawable.stroke_white);
            }
            searchBar.addView(searchEdit, ViewUtils.weightedParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
            LinearLayout.LayoutParams buttonParams = ViewUtils.linearParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            buttonParams.setMargins(10, 0, 10, 0);
            searchBar.addView(searchButton, buttonParams);
            LinearLayout.LayoutParams barParams = ViewUtils.linearParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            barParams.setMargins(10, 0, 10, 0);
            layout.addView(searchBar, barParams);
        }
        // createGridView also sets itemWidth and itemHeight, so it must run before any
        // ThemeAdapter is built below.
        gridView = createGridView(3);
        // Pulling stays off until the first page arrives; onLoaded turns it on.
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
        gridView.setOnItemClickListener(new OnlineListItemClickListener(this));

        // the list is cached per sort order and category taken from the url
        int sort = 0;
        // Only the first match counts, so "...sort=2&classid=15" gives sort 2 and class 15. A
        // missing value stays 0.
        Matcher sortMatcher = Pattern.compile("sort=\\d+").matcher(url);
        if (sortMatcher.find()) {
            sort = NumberUtils.toInt(sortMatcher.group(0).replace("sort=", ""));
        }
        int classId = 0;
        Matcher classMatcher = Pattern.compile("classid=\\d+").matcher(url);
        if (classMatcher.find()) {
            classId = NumberUtils.toInt(classMatcher.group(0).replace("classid=", ""));
        }
        // With neither value above 0, no cached list is read and cachePath stays null.
        if (sort > 0 || classId > 0) {
            cachePath = CachePaths.themeListPath(sort, classId);
            themes = (List<ThemeItem>) SerializeUtils.readObject(cachePath);
            if (themes != null) {
                // Cached themes are shown at once, before any network load. The adapter is created
                // only with a non-null list because it reads themes directly.
                adapter = new ThemeAdapter(this.activity, this.activity.textColor, itemWidth, itemHeight);
                gridView.setAdapter(adapter);
            }
        }
    }

    /**
     * Builds the grid and sizes its items. On a 720x1280 screen at density 2, spacing is 20 px,
     * itemWidth is (720 - 4*20) / 3 = 213 and itemHeight is 213*1280/720 = 378.
     */
    private PullToRefreshGridView createGridView(int columns) {
        int spacing = (int) ViewUtils.dipToPx(activity, 10.0F);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenShortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenLongSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        // items keep the aspect ratio of the screen
        itemWidth = (screenShortSide - (columns + 1) * spacing) / columns;
        // Multiplying before dividing keeps the screen ratio. 1280/720 alone would truncate to 1
        // and make the items square.
        itemHeight = itemWidth * screenLongSide / screenShortSide;
        PullToRefreshGridView view = new PullToRefreshGridView(activity);
        view.setNumColumns(columns);
        view.setHorizontalSpacing(spacing);
        view.setVerticalSpacing(spacing);
        view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        view.setFadingEdgeLength(0);
        view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        return view;
    }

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
        // with a search bar nothing is loaded until a search was made
        if (searchBar == null || !TextUtils.isEmpty(searchQuery)) {
            // Reloads from the first page when nothing is shown or no page cursor is held. This
            // includes a list that was only read from the cache.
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
     * Result of the list task. A null or failed result leaves the list and cursor as they are, but
     * the loading text is hidden either way.
     */
    protected void onLoaded(boolean refresh, ThemeListResult result) {
        if (loadingText.getVisibility() == View.VISIBLE) {
            loadingText.setVisibility(View.GONE);
            loadingText.stopLoading();
        }
        if (result != null && !result.isFailed()) {
            // nextPage is null right after a refresh, so this is the first page. It replaces the
            // list, is written to the cache, and enables pull-down and pull-up.
            if (nextPage == null) {
                themes = result.items;
                SerializeUtils.writeObject(themes, cachePath);
                gridView.setMode(PullToRefreshBase.Mode.BOTH);
                gridView.setFooterVisible(true);
                gridView.setOnRefreshListener(refreshListener);
            } else {
                // Later pages are appended to the list already shown.
                themes.addAll(result.items);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ThemeAdapter(activity, activity.textColor, itemWidth, itemHeight);
                gridView.setAdapter(adapter);
            }
            gridView.onRefreshComplete();
            // The cursor is updated last because the branch above tests the previous one.
            nextPage = result.nextPage;
        }
    }

    /**
     * A refresh restarts from the first page and shows the loading text; otherwise the page for
     * the held cursor is requested. The search query goes with every request.
     */
    protected void loadData(boolean refresh) {
        if (refresh) {
            nextPage = null;
            loadingText.setVisibility(View.VISIBLE);
            loadingText.startLoading();
        }
        new ThemeListTask(activity, url, nextPage, searchQuery)
                .setRefresh(refresh)
                .setCallback(new OnlineListLoadCallback(this))
                .start();
    }

    final void loadVisibleImages() {
        int count = adapter == null ? 0 : adapter.getCount();
        int firstVisiblePosition = gridView.getFirstVisiblePosition();
        int lastVisiblePosition = gridView.getLastVisiblePosition();
        // Clamps to the last item. With 10 items and last visible position 11, last is 9 and
        // images up to position 12 are requested; with no items, last is -1.
        int last = lastVisiblePosition >= count ? count - 1 : lastVisiblePosition;
        // also load the row after the last visible one
        imageLoader.setVisibleRange(firstVisiblePosition, last + 3);
        imageLoader.resume();
    }

    /**
     * Adapter over the page's themes list. It reads the outer list directly, so themes must be set
     * before the adapter is created or notified.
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
            return themes.size();
        }

        @Override
        public Object getItem(int position) {
            return themes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                // Sizes are applied once per inflated view; recycled views keep them through the
                // holder.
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
            // Cleared first so a recycled view does not keep the previous item's screenshot while
            // the new one loads.
            holder.screenshot.setImageBitmap(null);
            Bitmap bitmap = null;
            if (thumbUrl != null) {
                bitmap = imageLoader.loadBitmap("ThemeOnlineListAct", thumbUrl, AsyncImageLoader.keyForUrl(thumbUrl),
                        new OnlineListImageCallback(this, holder), itemWidth, itemHeight, 2, position);
            }
            // A non-null return is shown right away. Images that arrive later are set by the
            // callback.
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

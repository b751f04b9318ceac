/*
 * Shows wallpaper thumbnails in a pull-to-refresh grid, fetched page by page with SearchTask,
 * either for a category passed in the intent or for a keyword typed into a search bar. initPages
 * builds the views and, in category mode, sends the first request at once; requestPapers builds
 * the query, and onPageLoaded appends each arriving page to paperList and creates or refreshes the
 * adapter. The loading flag stops requests from overlapping, and nextPage carries the paging
 * position into the next request. loadMore, refresh, onPageLoaded and preloadVisibleImages are not
 * private, so the listener objects built in the field initializers can reach them.
 */
package com.lx.launcher.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotor.screenlock.config.LockScreenConfig;
import com.app.common.task.BaseTask;
import com.app.common.task.PageInfo;
import com.app.common.util.LayoutUtils;
import com.lx.launcher.online.PicList;
import com.lx.launcher.setting.bean.AppInfo;
import com.lx.launcher.setting.bean.MenuItem2;
import com.lx.launcher.task.ResultCallback;
import com.lx.launcher.task.SearchTask;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher.util.ImageLoader;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.LoadingText;
import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher.view.PullToRefreshGridView;
import com.lx.launcher8pro2.R;

import java.util.List;

public class LockScreenPaperListAct extends ViewPageAct implements View.OnClickListener {
    /**
     * Null until the first page arrives; that first list then becomes the backing list itself,
     * later pages are appended to it, and the adapter reads it directly.
     */
    List<AppInfo> paperList = null;
    Context context;
    private LockScreenConfig lockManager;
    private PaperAdapter adapter;
    private ImageLoader paperLoader;
    private int cellWidth;
    private int cellHeight;
    private int gridSpacing; // 开缝的大小
    /**
     * True while a request is in flight; loadMore and refresh return early while it is set, and
     * only onPageLoaded clears it.
     */
    private boolean loading = false;
    private int screenWidth;
    private int screenHeight;
    /**
     * Compared with each item's class name to decide which thumbnail shows the selected label;
     * re-read in onResume.
     */
    String currentPaper = "";
    private PullToRefreshGridView gridView;
    private LoadingText loadingText;
    ImageLoader imageLoader;
    private LinearLayout searchLayout;
    private EditText searchEdit;
    private ImageView searchButton;
    private MenuItem2 paperInfo;
    /**
     * Paging info of the last loaded page, passed as options to the next SearchTask; null means
     * start again from the first page.
     */
    PageInfo nextPage;
    /**
     * Last searched text; when non-empty it replaces the class id filter in requestPapers.
     */
    private String keywords;
    /**
     * Read from the "papertype" extra with default 0; 1 picks the desktop title and the wider cell
     * shape, and the query sends typeid as 2 - paperType, so 0 gives typeid=2 and 1 gives
     * typeid=1.
     */
    int paperType;
    private ResultCallback paperListener = new LockScreenPaperListCallback(this);

    private PullToRefreshBase.OnRefreshListener2<GridView> refreshListener = new LockScreenPaperRefreshListener(this);

    AbsListView.OnScrollListener scrollListener = new LockScreenPaperScrollListener(this);

    /**
     * Screen size and paperType must be set before initViews, because createGrid sizes the cells
     * from them.
     */
    @Override
    protected void initPages() {
        this.context = this;
        imageLoader = new ImageLoader();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        paperType = getIntent().getIntExtra("papertype", 0);
        lockManager = new LockScreenConfig(context);
        // Same object as imageLoader, so setRange and resume in preloadVisibleImages act on the
        // loader that getView uses.
        paperLoader = imageLoader;
        paperInfo = (MenuItem2) getIntent().getSerializableExtra("type_info");
        // With a type_info extra the screen browses a category and loads at once; without it, the
        // title bar is hidden and nothing loads until the search button is pressed.
        if (paperInfo != null) {
            int titleText = paperType == 1 ? R.string.desk_wallpaper : R.string.lockscreen_wallpaper;
            titleView.setText(getString(titleText));
            addTab(paperInfo.getLabel(), initViews());
            loadingText.setVisibility(View.VISIBLE);
            loadingText.startLoading();
            // Set before the request so that a pull-to-refresh arriving in the meantime is
            // ignored.
            loading = true;
            requestPapers();
        } else {
            titleView.setText(getString(R.string.search_lockscreen_paper));
            titleLayout.setVisibility(View.GONE);
            addTab("", initViews());
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both a null path and "none" map to the default background path, so the default item carries
     * the selected label when nothing else is set; the adapter is then redrawn to move the label.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentPaper = lockManager.getLockPaperPath();
        if (currentPaper == null) {
            currentPaper = "none";
        }

        if ("none".equals(currentPaper)) {
            currentPaper = LauncherUtil.lockBgDefaultPath;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmaps cached under the same tag that getView passes to loadBitmap.
        BitmapCache.removeMatching("LockScreenPaperListAct");
    }

    /**
     * Stacks the hidden search bar, the grid with weight 1 to take the remaining height, and a
     * centred loading text below it.
     */
    private View initViews() {
        searchEdit = new EditText(context);
        searchEdit.setBackgroundColor(Color.TRANSPARENT);
        searchEdit.setTextColor(textColor);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        searchButton = new ImageView(context);
        searchButton.setImageResource(R.drawable.search_btn);
        // 1000 is the id that onClick matches for the search action.
        searchButton.setId(1000);
        searchButton.setOnClickListener(this);
        searchLayout = new LinearLayout(context);
        searchLayout.setOrientation(LinearLayout.HORIZONTAL);
        searchLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The border drawable is chosen to contrast with the background colour.
        if (backgroundColor == Color.WHITE) {
            searchLayout.setBackgroundResource(R.drawable.stroke_black);
        } else {
            searchLayout.setBackgroundResource(R.drawable.stroke_white);
        }
        searchLayout.addView(searchEdit, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        LinearLayout.LayoutParams bp = LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bp.setMargins(10, 0, 10, 0);
        searchLayout.addView(searchButton, bp);
        searchLayout.setVisibility(View.GONE);
        gridView = createGrid(3);
        // BOTH enables pulling at the top and at the bottom, and both gestures go to
        // refreshListener.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(refreshListener);
        gridView.setFooterVisible(true);
        gridView.setOnScrollListener(scrollListener);
        loadingText = new LoadingText(context);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setLoadingText(context.getString(R.string.loading_text), textColor);
        loadingText.setVisibility(View.GONE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = (int) LayoutUtils.dimensionToPixels(context, 10.0F);
        lp.setMargins(padding, padding, padding, padding);
        layout.addView(searchLayout, lp);
        layout.addView(gridView, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        lp = LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        layout.addView(loadingText, lp);
        return layout;
    }

    /**
     * Example: screenWidth 1080, spacing 30 and 3 columns give cellWidth (1080-90)/3 = 330 and
     * cellHeight 1920*330/1080 = 586; for desktop papers it is 2 columns with scaleW 2160, giving
     * 510 by 453.
     */
    private PullToRefreshGridView createGrid(int columns) {
        gridSpacing = (int) LayoutUtils.dimensionToPixels(context, 10.0F);
        int scaleW = screenWidth;
        int scaleH = screenHeight;

        // desktop wallpapers are twice as wide, so one column less
        if (paperType == 1) {
            columns -= 1;
            scaleW = 2 * screenWidth;
        }

        // Spacing is subtracted once per column, and integer division truncates any remainder.
        cellWidth = (screenWidth - gridSpacing * columns) / columns;
        cellHeight = (scaleH * cellWidth) / scaleW;

        PullToRefreshGridView mGrid = new PullToRefreshGridView(context);
        mGrid.setNumColumns(columns);
        mGrid.setHorizontalSpacing(gridSpacing);
        mGrid.setVerticalSpacing(gridSpacing);
        mGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGrid.setFadingEdgeLength(0);
        mGrid.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        return mGrid;
    }

    /**
     * A keyword search takes precedence over the category; with no keyword and no paperInfo, no
     * request is sent.
     */
    private void requestPapers() {
        String category = "";
        category += "typeid=" + (2 - paperType);
        if (!TextUtils.isEmpty(keywords)) {
            // Encoded so that spaces and symbols in the search text don't break the query string.
            category += "&keywords=" + LauncherUtil.urlEncode(keywords);
        } else {
            if (paperInfo == null) return;
            category += "&classid=" + paperInfo.getPosition();
        }
        // Asks for pages of 12 sized to the screen; nextPage as options chooses which page is
        // returned.
        new SearchTask(context)
                .setKeyword("http://wallpaper.example/wp8/PicList.aspx")
                .setCategory(category + "&pagesize=12&width=" + screenWidth + "&height=" + screenHeight)
                .setOptions(nextPage)
                .setCallback(paperListener).executeOnce();
    }

    /**
     * Skipped while a request is running or once the last page reported no more; a null nextPage
     * still requests.
     */
    final void loadMore() {
        if (loading) return;
        if (nextPage != null && !nextPage.hasMore()) {
            return; // only load more while further pages remain
        }
        loading = true;
        gridView.startFooterLoading();
        requestPapers();
    }

    /**
     * Clears the list in place, since the adapter holds the same object, and resets nextPage so
     * the request starts from the first page.
     */
    final void refresh() {
        if (loading) return;
        if (paperList != null) {
            paperList.clear();
        }
        nextPage = null;
        loadingText.setVisibility(View.VISIBLE);
        loadingText.startLoading();
        loading = true;
        requestPapers();
    }

    @SuppressWarnings("unchecked")
    public void onPageLoaded(BaseTask task) {
        // Loading state and spinners are reset before any early return, so a null or non-PicList
        // result still ends the loading display.
        loading = false;
        if (gridView.isRefreshing()) {
            gridView.onRefreshComplete();
        }
        if (loadingText.getVisibility() == View.VISIBLE) {
            loadingText.setVisibility(View.GONE);
            loadingText.stopLoading();
        }
        if (task == null) return;
        List<AppInfo> list = null;
        if (task instanceof PicList) {
            list = ((PicList) task).pics;
        }
        if (list == null) return;
        // The paging position advances only when a list actually arrived.
        nextPage = task.pageInfo;
        if (paperList == null) {
            paperList = list;
        } else {
            paperList.addAll(list);
        }
        if (paperList == null) return;
        // The adapter is created only once data exists, because getCount reads paperList directly.
        if (adapter == null) {
            adapter = new PaperAdapter();
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        String keyword;
        switch (v.getId()) {
            case 1000:
                keyword = searchEdit.getText().toString();
                // Empty text or a repeat of the current keywords sends nothing.
                if (TextUtils.isEmpty(keyword) || keyword.equals(keywords)) return;
                keywords = keyword;
                loadingText.setVisibility(View.VISIBLE);
                loadingText.startLoading();
                loading = true;
                // Resets the list and paging exactly as refresh does, so results start from the
                // first page of the new search.
                if (paperList != null) {
                    paperList.clear();
                }
                nextPage = null;
                requestPapers();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                break;
        }
    }

    /**
     * Serves paperList live; item ids are simply positions.
     */
    class PaperAdapter extends BaseAdapter {
        final LockScreenPaperListAct activity = LockScreenPaperListAct.this;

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

        /**
         * Each bind starts the cell in the loading state and shows the image only when loadBitmap
         * returns one at once; otherwise the cell stays loading and the holder is handed to
         * LockScreenPaperListImageCallback.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_list_paper_wp8, null);
                holder = new ViewHolder();
                holder.loadingLayout = (LinearLayout) convertView.findViewById(R.id.item_loading);
                holder.frameLayout = (FrameLayout) convertView.findViewById(R.id.item_fl);
                // Frame and image are sized to the cell computed in createGrid.
                holder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        cellWidth,
                        cellHeight));
                holder.frameLayout.setBackgroundColor(getSeparatorColor());
                FrameLayout.LayoutParams paramsT = new FrameLayout.LayoutParams(cellWidth, cellHeight, Gravity.CENTER);
                holder.screenShot = (ImageView) convertView.findViewById(R.id.item_screen_shot);
                holder.screenShot.setLayoutParams(paramsT);
                holder.titleText = (TextView) convertView.findViewById(R.id.item_text);
                holder.selectedLabel = (TextView) convertView.findViewById(R.id.item_selected);
                holder.loadingIcon = (ImageView) convertView.findViewById(R.id.iv_loading);
                // An OutOfMemoryError while decoding these drawables leaves the label and icon
                // without images instead of ending the activity.
                try {
                    holder.selectedLabel.setBackgroundResource(R.drawable.label);
                    holder.loadingIcon.setImageResource(R.drawable.refresh);
                } catch (OutOfMemoryError e) {

                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reset on every bind because a recycled view may still show another position's state.
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.screenShot.setVisibility(View.GONE);
            holder.selectedLabel.setVisibility(View.GONE);
            holder.appInfo = paperList.get(position);
            holder.titleText.setText(holder.appInfo.getIconPath());
            holder.titleText.setVisibility(View.GONE);
            Bitmap bmp = null;
            // The item's package name serves as the load source and, through cacheFilePath, as the
            // cache file.
            if (holder.appInfo.getPackageName() != null) {
                bmp = paperLoader.loadBitmap("LockScreenPaperListAct",
                        holder.appInfo.getPackageName(),
                        ImageLoader.cacheFilePath(holder.appInfo.getPackageName()),
                        new LockScreenPaperListImageCallback(this, holder), screenWidth, screenHeight, 2, position);
            }
            if (bmp != null) {
                holder.screenShot.setImageBitmap(bmp);
                holder.screenShot.setVisibility(View.VISIBLE);
                holder.loadingLayout.setVisibility(View.GONE);
                // The label shows only when the bitmap is present and the item's class name equals
                // currentPaper.
                if (currentPaper.equals(holder.appInfo.getClassName())) {
                    holder.selectedLabel.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are created on every bind so that they carry the current position.
            holder.screenShot.setOnClickListener(new LockScreenPaperItemClickListener(this, position));
            convertView.setOnClickListener(new LockScreenPaperItemTapListener(this, position));
            return convertView;
        }

        class ViewHolder {
            FrameLayout frameLayout;
            ImageView screenShot;
            TextView titleText;
            TextView selectedLabel;
            ImageView loadingIcon;
            LinearLayout loadingLayout;
            AppInfo appInfo;
        }
    }

    final void preloadVisibleImages() {
        // Clamps the last visible index to the last adapter item, e.g. count 12 with last visible
        // 13 gives a range of 0..11; with no adapter, count is 0 and to becomes -1.
        int count = adapter == null ? 0 : adapter.getCount();
        int from = gridView.getFirstVisiblePosition();
        int to = gridView.getLastVisiblePosition();
        if (to >= count) {
            to = count - 1;
        }
        imageLoader.setRange(from, to);
        imageLoader.resume();
    }
}

/*
 * Shows one paper type's wallpapers in one sort order as a paged grid of thumbnails and marks the
 * wallpaper currently in use. The constructor sizes the cells, builds the grid and loading text,
 * and shows any cached first page. loadContent then requests page one again, and later pages
 * arrive through pull-up handled by PaperGridRefreshListener. PaperListLoadCallback replaces or
 * extends paperList depending on whether nextPage is null, then stores the new paging state.
 * Thumbnails come from imageLoader, which PaperGridScrollListener pauses while the grid moves and
 * restarts for the visible range when it stops.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.graphics.Bitmap;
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

import com.talnotor.screenlock.config.LockScreenConfig;
import com.app.common.task.PageInfo;
import com.app.common.util.LayoutUtils;
import com.app.common.util.ObjectIO;
import com.lx.launcher.setting.LockScreenPaperPickAct;
import com.lx.launcher.setting.bean.AppInfo;
import com.lx.launcher.task.ResultCallback;
import com.lx.launcher.task.SearchTask;
import com.lx.launcher.util.DataPaths;
import com.lx.launcher.util.ImageLoader;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.LoadingText;
import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher.view.PullToRefreshGridView;
import com.lx.launcher8pro2.R;

import java.util.List;

public class LockScreenPaperGridPage implements ThemeDetailPage {

    private LockScreenConfig                   paperPrefs;
    private View                               rootView;

    PullToRefreshGridView                      gridView;
    LoadingText                                loadingView;
    ImageLoader                                imageLoader;
    private int                                screenWidth;
    private int                                screenHeight;
    private int                                itemWidth;
    private int                                itemHeight;

    String                                     cacheKey;
    /**
     * Paging state from the last successful response. Null means the next request fetches the
     * first page, and its result replaces the list rather than being appended.
     */
    PageInfo                                   nextPage;
    List<AppInfo>                              paperList;
    PaperGridAdapter                           adapter;
    /**
     * Path of the wallpaper in use, compared with each item's class name to show the selected
     * mark; set by resolveSelectedPaper on resume.
     */
    String                                     selectedPaper;
    private int                                order;
    private ResultCallback                     loadCallback = new PaperListLoadCallback(this);
    int                                        paperType;

    PullToRefreshBase.OnRefreshListener2<GridView> refreshListener = new
            PaperGridRefreshListener(this);
    AbsListView.OnScrollListener                          scrollListener = new
            PaperGridScrollListener(this);

    LockScreenPaperPickAct                              activity;

    public LockScreenPaperGridPage(LockScreenPaperPickAct act, int order, int paperType) {
        this.activity = act;
        this.order = order;
        this.paperType = paperType;

        paperPrefs = new LockScreenConfig(activity);
        selectedPaper = "none";
        imageLoader = new ImageLoader();

        // Screen size must be read before createGridView, which derives the cell sizes from it; it
        // is also sent with each request.
        final DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        LinearLayout contentContainer = new LinearLayout(activity);
        contentContainer.setOrientation(LinearLayout.VERTICAL);

        // Starts with 3 columns; createGridView drops this to 2 for paper type 1.
        gridView = createGridView(3);
        // Pulling stays off until a page arrives from the server; PaperListLoadCallback then
        // enables both directions and attaches refreshListener.
        gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        gridView.setOnScrollListener(scrollListener);
        contentContainer.addView(gridView, LayoutUtils.createLinearLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        loadingView = new LoadingText(activity);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setLoadingText(activity.getString(R.string.loading_text), activity.textColor);
        loadingView.setVisibility(View.GONE);
        contentContainer.addView(loadingView, LayoutUtils.createLinearLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rootView = contentContainer;

        cacheKey = DataPaths.onlineListPath(this.paperType, order);
        // A cached list is shown at once, but nextPage stays null, so the first loadContent still
        // requests page one and replaces it.
        Object previous = ObjectIO.loadObject(cacheKey);
        if (previous != null) {
            paperList = (List<AppInfo>) previous;
            if (paperList != null) {
                adapter = new PaperGridAdapter();
                gridView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onResume() {
        // Re-reads the wallpaper in use before redrawing, so returning from the detail screen
        // moves the mark to the right cell.
        resolveSelectedPaper();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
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
        return rootView;
    }

    @Override
    public LinearLayout[] getPanels() {
        return null;
    }

    @Override
    public void loadContent() {
        // Reloads when nothing is shown or no page has come from the server yet; otherwise it only
        // redraws the rows already held.
        if (isListEmpty() || nextPage == null) {
            reloadFirstPage();
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private PullToRefreshGridView createGridView(int iconPerRowLandscape) {
        int gridSpace = (int) LayoutUtils.dimensionToPixels(activity, 10.0f);
        int itemAspectWidth = screenWidth;
        // paper type 1 uses one column less and half-height thumbnails
        if (paperType == 1) {
            iconPerRowLandscape -= 1;
            itemAspectWidth *= 2;
        }
        // Spacing is subtracted once per column and the division rounds down. For a 1080x1920
        // screen with gridSpace 30, three columns give (1080 - 90) / 3 = 330 wide and 1920 * 330 /
        // 1080 = 586 high. For paper type 1, two columns give (1080 - 60) / 2 = 510, and the
        // doubled aspect width gives 1920 * 510 / 2160 = 453.
        itemWidth = (screenWidth - gridSpace * iconPerRowLandscape) / iconPerRowLandscape;
        itemHeight = screenHeight * itemWidth / itemAspectWidth;

        PullToRefreshGridView gridView = new PullToRefreshGridView(activity);
        gridView.setNumColumns(iconPerRowLandscape);
        gridView.setHorizontalSpacing(gridSpace);
        gridView.setVerticalSpacing(gridSpace);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setFadingEdgeLength(0);
        gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        return gridView;
    }

    private void resolveSelectedPaper() {
        // Lock-screen types read the lock wallpaper path and fall back from null or "none" to the
        // launcher's default lock background. Paper type 1 reads the desktop wallpaper path and
        // keeps "none" when it is unset.
        if (paperType != 1) {
            selectedPaper = paperPrefs.getLockPaperPath();
            if (selectedPaper == null) {
                selectedPaper = "none";
            }
            if ("none".equals(selectedPaper)) {
                selectedPaper = LauncherUtil.lockBgDefaultPath;
            }
        } else {
            selectedPaper = paperPrefs.getDeskPaperPath();
            if (selectedPaper == null) {
                selectedPaper = "none";
            }
        }
    }

    class PaperGridAdapter extends BaseAdapter {

        // outer page, reached by the item listeners
        final LockScreenPaperGridPage owner = LockScreenPaperGridPage.this;

        @Override
        public int getCount() {
            return paperList == null ? 0 : paperList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Inflation and one-time sizing happen only for new cells; recycled cells reuse the
            // holder kept in their tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_list_paper_wp8, null);
                holder = new ItemViewHolder();
                holder.loadingLayout = (LinearLayout) convertView.findViewById(R.id.item_loading);
                holder.thumbContainer = (FrameLayout) convertView.findViewById(R.id.item_fl);
                holder.thumbContainer.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                holder.thumbContainer.setBackgroundColor(activity.getSeparatorColor());
                FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(itemWidth, itemHeight, Gravity.CENTER);
                holder.screenShot = (ImageView) convertView.findViewById(R.id.item_screen_shot);
                holder.screenShot.setLayoutParams(imageViewParams);
                holder.titleText = (TextView) convertView.findViewById(R.id.item_text);
                holder.selectedMark = (TextView) convertView.findViewById(R.id.item_selected);
                holder.loadingIcon = (ImageView) convertView.findViewById(R.id.iv_loading);
                // If loading these drawables runs out of memory, the error is swallowed and the
                // cell lacks the mark background or loading icon.
                try {
                    holder.selectedMark.setBackgroundResource(R.drawable.label);
                    holder.loadingIcon.setImageResource(R.drawable.refresh);
                } catch (OutOfMemoryError ignored) {
                }
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            // Every bind resets a recycled cell to its loading state, so a thumbnail or mark from
            // the previous item never shows through.
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.screenShot.setVisibility(View.GONE);
            holder.selectedMark.setVisibility(View.GONE);
            holder.paperItem = paperList.get(position);
            // The title is filled from the item's icon path but then hidden.
            holder.titleText.setText(holder.paperItem.getIconPath());
            holder.titleText.setVisibility(View.GONE);

            // loadBitmap returns a bitmap at once when it has one. Otherwise the cell keeps its
            // loading state until PaperThumbLoadCallback updates the holder. Items without a
            // package name get no load request and stay loading.
            Bitmap bitmapCache = null;
            if (null != holder.paperItem.getPackageName()) {
                bitmapCache = imageLoader.loadBitmap("LockScreenPaperPickAct", holder.paperItem.getPackageName(), ImageLoader.cacheFilePath(holder.paperItem.getPackageName()),
                        new PaperThumbLoadCallback(this, holder), screenWidth, screenHeight, 2, position);
            }
            if (bitmapCache != null) {
                holder.screenShot.setImageBitmap(bitmapCache);

                holder.screenShot.setVisibility(View.VISIBLE);
                holder.loadingLayout.setVisibility(View.GONE);
                if (selectedPaper.equals(holder.paperItem.getClassName())) {
                    holder.selectedMark.setVisibility(View.VISIBLE);
                }
            }

            // Both the thumbnail and the whole cell open the detail screen at this position.
            holder.screenShot.setOnClickListener(new PaperGridItemClickListener(this, position));
            convertView.setOnClickListener(new
                    PaperClassDetailClickListener(this, position));

            return convertView;
        }

        class ItemViewHolder {

            TextView      titleText;
            TextView      selectedMark;
            LinearLayout  loadingLayout;
            ImageView     screenShot;
            ImageView     loadingIcon;
            AppInfo       paperItem;
            FrameLayout   thumbContainer;
        }

    }

    private boolean isListEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    final void reloadFirstPage() {
        // Clearing nextPage makes the request fetch page one and tells the callback to replace the
        // list.
        nextPage = null;
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
        requestPaperList();
    }

    final void loadNextPage() {
        // Requests only while paging state is unknown or the server reports more pages; otherwise
        // pull-up does nothing here.
        if (nextPage == null || nextPage.hasMore()) {
            gridView.setRefreshing();
            requestPaperList();
        }
    }

    private void requestPaperList() {
        // For paper type 0, order 1 on a 1080x1920 screen this gives
        // typeid=2&order=1&pagesize=12&width=1080&height=1920. nextPage is passed as the options
        // and the page's hash code as the task code.
        String category = "typeid=" + (2 - paperType) + "&order=" + order +
                "&pagesize=12&width=" + screenWidth + "&height=" + screenHeight;
        new SearchTask(activity).setKeyword("http://paper-service.example/wp8/PicList.aspx")
                .setCategory(category).setOptions(nextPage)
                .setCallback(loadCallback).setTaskCode(hashCode()).executeOnce();
    }



    final void updatePreviewRange() {
        int itemCount = (adapter == null) ? 0 : adapter.getCount();
        int visibleFirst = gridView.getFirstVisiblePosition();
        int visibleLast = gridView.getLastVisiblePosition();
        // The last visible position is clamped to the last item. With 12 items and positions 9 to
        // 14 visible, the range is 9 to 11. With no items, the end becomes -1.
        if (visibleLast >= itemCount)
            visibleLast = itemCount - 1;
        imageLoader.setRange(visibleFirst, visibleLast);
        imageLoader.resume();
    }

}

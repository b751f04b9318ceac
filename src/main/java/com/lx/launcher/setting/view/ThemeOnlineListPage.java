/*
 * Shows the online theme list as a pull-to-refresh list of two-image rows, loaded ten items per
 * page from the theme list service. The constructor builds the views and restores the last cached
 * first page. loadContent starts a first-page load when no rows are shown or no cursor is held.
 * loadPage runs a SearchTask2 whose OnlineListLoadCallback passes the result to onPageLoaded,
 * which replaces and caches the list on a first-page load or appends later pages, then keeps the
 * new cursor. The scroll and refresh listeners read paging and imageLoader and call back into
 * loadPage and preloadVisibleImages.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.task.PageInfo;
import com.app.common.util.LayoutUtils;
import com.app.common.util.ObjectIO;
import com.lx.launcher.online.ThemeList;
import com.lx.launcher.setting.ThemeOnlineListAct;
import com.lx.launcher.setting.bean.ThemeConfig;
import com.lx.launcher.task.SearchTask2;
import com.lx.launcher.util.DataPaths;
import com.lx.launcher.util.ImageLoader;
import com.lx.launcher.view.LoadingText;
import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher.view.PullToRefreshListView;
import com.lx.launcher8pro2.R;

import java.util.List;

public class ThemeOnlineListPage implements ThemeDetailPage {
    private LoadingText loadingText;

    private View rootView;
    private PullToRefreshListView listView;
    private ThemeOnlineListAdapter adapter;

    /**
     * Screen sides in pixels, independent of orientation. They are used for row sizing and as the
     * requested image size.
     */
    private int screenShortSide;
    private int screenLongSide;
    /**
     * Cursor for the next page; null means the next load replaces the list.
     * OnlineListRefreshListener also reads it to decide the footer text.
     */
    PageInfo paging;
    private List<ThemeConfig> items;
    ThemeOnlineListAct activity;
    /**
     * Location where the first page is saved and then restored on the next construction.
     */
    private String cacheKey;
    /**
     * Size of each image frame in a row, computed in createListView.
     */
    private int columnWidth;
    private int itemHeight;

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new OnlineListRefreshListener(this);
    ImageLoader imageLoader;
    AbsListView.OnScrollListener scrollListener = new OnlineListScrollListener(this);

    public ThemeOnlineListPage(ThemeOnlineListAct act) {
        activity = act;
        imageLoader = new ImageLoader();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenShortSide = Math.min(dm.widthPixels, dm.heightPixels);
        screenLongSide = Math.max(dm.widthPixels, dm.heightPixels);
        LinearLayout root = new LinearLayout(act);
        root.setOrientation(LinearLayout.VERTICAL);
        // Runs after the screen sides are set, because createListView derives columnWidth and
        // itemHeight from them.
        listView = createListView();
        listView.setDividerHeight(0);
        // Pulling stays disabled until onPageLoaded receives the first good result.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnScrollListener(scrollListener);
        ListView list = (ListView) listView.getRefreshableView();
        list.setSelector(new ColorDrawable(activity.getSeparatorColor()));
        // A zero cache color hint makes the scrolling cache transparent, so no solid fill shows
        // behind the rows while the list scrolls.
        list.setCacheColorHint(0);
        root.addView(listView, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        loadingText = new LoadingText(activity);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setLoadingText(activity.getString(R.string.loading_text), activity.textColor);
        loadingText.setVisibility(View.GONE);
        root.addView(loadingText, LayoutUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Adds 15 raw pixels of left padding, with no conversion from dp.
        root.setPadding(15, 0, 0, 0);
        rootView = root;
        listView.setOnItemClickListener(new OnlineListItemClickListener(this));

        cacheKey = DataPaths.themeListPath(1, 0);
        // The unchecked cast relies on the cache holding the List<ThemeConfig> that onPageLoaded
        // saved.
        items = (List<ThemeConfig>) ObjectIO.loadObject(cacheKey);
        // Cached items are shown immediately; without them, the adapter appears after the first
        // load.
        if(items != null) {
            adapter = new ThemeOnlineListAdapter();
            listView.setAdapter(adapter);
        }
    }

    /**
     * create adaptive listView
     * 
     */
    private PullToRefreshListView createListView() {
        // Example: if the padding comes to 24 px on a 720x1280 screen, columnWidth is (720 - 72) /
        // 2 = 324 and itemHeight is 324 * 1280 / 720 = 576, so each image keeps the screen's
        // aspect ratio.
        int padding= (int) LayoutUtils.dimensionToPixels(activity, 12);
        columnWidth = (screenShortSide - padding * 3) / 2;
        itemHeight = columnWidth * screenLongSide / screenShortSide;
        
        PullToRefreshListView container = new PullToRefreshListView(
                activity);
        container.setPadding(padding, padding, padding, padding);
        ListView refreshAbleListView = (ListView) container.getRefreshableView();
        refreshAbleListView.setFadingEdgeLength(0);
        refreshAbleListView.setDividerHeight(padding);
        // An empty ColorDrawable makes each divider a blank gap of padding height between rows.
        refreshAbleListView.setDivider(new ColorDrawable());
        container.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
        return container;
    }

    /**
     * Only redraws the current rows; loading starts from loadContent.
     */
    @Override
    public void onResume() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode,
            Intent data) {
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
        // The cursor is null after construction, so rows restored from the cache are still
        // replaced by the first load.
        if(isListEmpty() || paging == null ) {
            loadPage(true);
        }
    }

    private boolean isListEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    protected void onPageLoaded(ThemeList result, boolean changed) {
        if(loadingText.getVisibility() == View.VISIBLE) {
            loadingText.setVisibility(View.GONE);
            loadingText.stopLoading();
        }

        // A null or failed result only hides the loading text and ends the pull. Items and paging
        // stay as they were.
        if (result != null && !result.isFailed()) {
            // A null cursor means this was a first-page load. The list is replaced and cached,
            // pulling is enabled both ways and the footer is shown.
            if(paging == null) {
                items = result.themes;
                ObjectIO.saveObject(items, cacheKey);
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                listView.setFooterVisible(true);
                listView.setOnRefreshListener(refreshListener);
            } else {
                // Later pages extend the same list that the adapter reads.
                items.addAll(result.themes);
            }
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ThemeOnlineListAdapter();
                listView.setAdapter(adapter);
            }
            listView.onRefreshComplete();
            // Set after the branch above, so that branch still saw the cursor that produced this
            // result.
            paging = result.pageInfo;
        } else {
            listView.onRefreshComplete();
        }
    }

    /**
     * With shouldNotify set to true, this clears the cursor and shows the loading line so that the
     * first page is fetched. With false, it fetches the page after paging.
     */
    protected void loadPage(boolean shouldNotify) {
        if(shouldNotify) {
            paging = null;
            loadingText.setVisibility(View.VISIBLE);
            loadingText.startLoading();
        }
        // The URL is fixed at sort 1 with ten items per page and carries no search query.
        new SearchTask2(activity,
                "http://themes.example/wp8/ThemeList.aspx?pagesize=10&sort=1", paging)
        .setShouldNotify(shouldNotify)
        .setListener(new OnlineListLoadCallback(this))
        .executeOnce();
    }
    
    // Loads images for the visible rows plus a few rows ahead.
    final void preloadVisibleImages() {
        int total = adapter == null ? 0 : adapter.getCount();
        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();
        // Clamps the range to the last item. Example: with 4 items and getLastVisiblePosition
        // returning 5, lastVisible becomes 3 and the range passed is 0 to 6.
        if(lastVisible >= total) {
            lastVisible = total - 1;
        }
        imageLoader.setRange(firstVisible, lastVisible + 3);
        imageLoader.resume();
    }

    /**
     * Builds each row from the inflated item layout with two fixed-size image frames and loads one
     * image into each frame.
     */
    class ThemeOnlineListAdapter extends BaseAdapter {

        public ThemeOnlineListAdapter() {
        }

        @Override
        public int getCount() {
            // Reports 0 while items is null, so an adapter created before data arrives shows an
            // empty list.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThemeOnlineListViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.item_theme_recommand, null);
                holder = new ThemeOnlineListViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.item_text);
                holder.subtitle = (TextView) convertView.findViewById(R.id.item_text1);
                holder.applyCount = (TextView) convertView.findViewById(R.id.item_apply);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_image);
                holder.thumbnail2 = (ImageView) convertView.findViewById(R.id.item_image1);
                // Both frames get the columnWidth by itemHeight size computed in createListView.
                ViewGroup.LayoutParams lp = convertView.findViewById(R.id.item_fl).getLayoutParams();
                lp.width = columnWidth;
                lp.height = itemHeight;
                lp = convertView.findViewById(R.id.item_fl1).getLayoutParams();
                lp.width = columnWidth;
                lp.height = itemHeight;
                holder.title.setTextColor(activity.textColor);
                holder.applyCount.setTextColor(activity.textColor);
                // The author line uses a fixed cyan color instead of the activity's text color.
                holder.subtitle.setTextColor(0xff00CCFF);
                convertView.setTag(holder);
            } else {
                holder = (ThemeOnlineListViewHolder) convertView.getTag();
            }

            ThemeConfig item = items.get(position);
            holder.title.setText(item.title);
            holder.subtitle.setText(item.author);
            // The apply count text is filled from the item's heightDp field.
            holder.applyCount.setText(String.format(activity.getString(R.string.times_apply), item.heightDp));
            Bitmap bitmap;
            String url = item.website;
            if(url != null) {
                // Images are requested at full screen size. A null return clears the view until
                // OnlineListImageCallback delivers the image, and a non-null return is shown at
                // once.
                bitmap = imageLoader.loadBitmap(ThemeOnlineListAct.class.getSimpleName(), url,
                        ImageLoader.cacheFilePath(url),
                        new OnlineListImageCallback(this, holder),
                        screenShortSide, screenLongSide, 2, position);
                showBitmap(holder.thumbnail, bitmap);
            }
            url = item.description;
            if(url != null) {
                // The second image comes from the description field and goes to thumbnail2 through
                // OnlineListSecondImageCallback.
                bitmap = imageLoader.loadBitmap(ThemeOnlineListAct.class.getSimpleName(), url,
                        ImageLoader.cacheFilePath(url),
                        new OnlineListSecondImageCallback(this, holder),
                        screenShortSide, screenLongSide, -1, position);
                showBitmap(holder.thumbnail2, bitmap);
            }
            return convertView;
        }

        class ThemeOnlineListViewHolder {
            TextView title;
            TextView subtitle;
            TextView applyCount;
            ImageView thumbnail;
            ImageView thumbnail2;
        }
        /**
         * Shared by getView and the image callbacks. A null bitmap clears the view, so a recycled
         * row does not keep showing a previous item's image.
         */
        final void showBitmap(ImageView view, Bitmap bitmap) {
            view.setImageBitmap(bitmap);
        }
    };

}

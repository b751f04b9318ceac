/*
 * Builds a ListView of download tasks read from DownloadDao and keeps it current while visible.
 * loadContent queries the tasks, attaches the inner adapter and calls startRefresh. startRefresh
 * posts message 200 to DownloadRefreshHandler, which re-queries every second while refreshing is
 * true, and registers a DownloadChangeBroadcast; stopRefresh (from onPause) undoes both. The
 * adapter renders each DownloadItem by state and attaches ActionClickListener and
 * ItemClickListener. Those listeners reach back through adapter.owner to the package-private
 * fields here to reload and redraw.
 */
package com.lx.launcher.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.db.DownloadDao;
import com.lx.launcher.download.DownloadAct;
import com.lx.launcher.download.DownloadChangeBroadcast;
import com.lx.launcher.download.DownloadItem;
import com.lx.launcher.setting.view.ThemeDetailPage;
import com.lx.launcher.util.DownloadResources;
import com.lx.launcher8pro2.R;

import java.util.List;

public class DownloadListView implements ThemeDetailPage {
    DownloadAct activity;
    private ListView listView;
    DownloadListAdapter adapter;
    /**
     * Current rows, replaced wholesale by each re-query before the adapter is notified. It is null
     * until loadContent runs, which getCount treats as an empty list.
     */
    List<DownloadItem> downloadItems;
    private View rootView;

    /**
     * True between startRefresh and stopRefresh. The handler reschedules message 200 only while
     * this is set.
     */
    boolean refreshing;
    Resources resources;

    /**
     * Query arguments for every DownloadDao.queryTasks reload. filterType is fixed at 8 by the
     * constructor, and localOnly is true only when the constructor receives type 1.
     */
    int filterType;
    boolean localOnly;
    private int padding;

    @SuppressLint("HandlerLeak")
    Handler handler = new DownloadRefreshHandler(this);

    /**
     * At most one receiver is held: startRefresh replaces it and stopRefresh unregisters it.
     */
    private DownloadChangeBroadcast receiver;

    /**
     * Only builds the empty ListView; no data is loaded and no refresh starts until loadContent is
     * called.
     */
    public DownloadListView(DownloadAct context, int type) {
        super();
        this.activity = context;
        resources = context.getResources();

        filterType = 8;
        if (type == 1) {
            localOnly = true;
        }

        initListView();
    }

    /**
     * Reads the outer downloadItems field on every call, so all reloads reach the screen by
     * swapping that list and calling notifyDataSetChanged.
     */
    class DownloadListAdapter extends BaseAdapter {
        // outer view, used by the item click listeners
        final DownloadListView owner = DownloadListView.this;

        @Override
        public int getCount() {
            return downloadItems == null ? 0 : downloadItems.size();
        }

        @Override
        public Object getItem(int position) {
            return downloadItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they shift whenever the list is re-queried.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // A new row is inflated and coloured only when no recycled view is passed. A recycled
            // row keeps its colours and the ViewHolder stored in its tag.
            if (convertView == null) {
                int buttonColor = DownloadResources.getDownloadButtonColor(activity.backgroundColor);

                convertView = LayoutInflater.from(activity).inflate(R.layout.item_list_topapp_download, null);
                holder = new ItemViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.rateLayout = (LinearLayout) convertView.findViewById(R.id.ll_rate);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_percent);
                holder.percentText = (TextView) convertView.findViewById(R.id.tv_percent);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
                holder.actionText = (TextView) convertView.findViewById(R.id.tv_action);
                holder.progressBar.setProgressDrawable(resources.getDrawable(R.drawable.progress_style_orange));

                holder.title.setTextColor(activity.textColor);
                holder.statusText.setTextColor(buttonColor);
                holder.actionText.setTextColor(buttonColor);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            final DownloadItem item = downloadItems.get(position);
            holder.icon.setVisibility(View.GONE);
            holder.title.setText(item.getTitle());

            // States 2, 4, 16 and 32 show the progress bar and a state-specific action label.
            // State 8 shows the downloaded status and, for .apk files, an install label. Any other
            // state leaves those views as they were.
            switch (item.getState()) {
            case 2:
            case 4:
            case 16:
            case 32:
                // 完成度
                int percent = (item.getTotalLength() > 0 ? (int) (item.getDownloaded() * 100L / item.getTotalLength())
                        : 0);
                if (percent > 99) {
                    percent = 99;
                }
                if (percent < 0) {
                    percent = 0;
                }
                
                int txtActionRId = DownloadResources.getDownloadLabelRes(item.getState());
                Drawable actionDrawable = DownloadResources.getDownloadButtonDrawable(activity, "DownloadAct",
                        item.getState(), activity.backgroundColor);

                holder.actionText.setText(txtActionRId);
                holder.actionText.setCompoundDrawables(null, actionDrawable, null, null);
                holder.progressBar.setProgress(percent);
                holder.percentText.setText(percent + "%");
                holder.rateLayout.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
                break;

            case 8:
                txtActionRId = R.string.install;
                // Only .apk files get the install or installed label and button drawable in this
                // branch.
                if (item.getFileName().endsWith(".apk")) {
                    if (isInstalled(item)) {
                        txtActionRId = R.string.theme_installed;
                    }

                    actionDrawable = DownloadResources.getDownloadButtonDrawable(activity, "DownloadAct",
                            item.getState(), activity.backgroundColor);
                    holder.actionText.setText(txtActionRId);
                    holder.actionText.setCompoundDrawables(null, actionDrawable, null, null);
                }

                holder.statusText.setText(R.string.downloaded);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.rateLayout.setVisibility(View.GONE);
                break;
            }

            // Fresh listeners are created on every bind, so a recycled row always acts on the item
            // it currently shows.
            holder.actionText.setOnClickListener(new ActionClickListener(this, item));
            convertView.setOnClickListener(new ItemClickListener(this, item));

            return convertView;
        }

        private class ItemViewHolder {
            ImageView icon;
            TextView title;
            LinearLayout rateLayout;
            ProgressBar progressBar;
            TextView percentText;
            TextView statusText;
            TextView actionText;
        }
    }

    @Override
    public void loadContent() {
        // Re-queries on every call, while the adapter is created once and reused.
        downloadItems = DownloadDao.getInstance().queryTasks(filterType, 1, localOnly);
        if (adapter == null)
            adapter = new DownloadListAdapter();
        listView.setAdapter(adapter);

        // Starts the once-per-second reload and registers the change receiver.
        startRefresh();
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
    public void onResume() {
        // Does nothing before the first loadContent, since the adapter is still null then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            startRefresh();
        }
    }

    public void onPause() {
        stopRefresh();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean isChanged() {
        return false;
    }

    private void initListView() {
        // padding
        padding = (int) LayoutUtils.dimensionToPixels(activity, 12.0F);

        listView = new ListView(activity);
        // Left padding is 12 converted by LayoutUtils.dimensionToPixels; top and bottom padding
        // are 10 raw pixels and right padding is 0.
        listView.setPadding(padding, 10, 0, 10);

        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0); // 拖拽时的背景色，设为全透明
        
        listView.setDivider(new ColorDrawable());
        listView.setSelector(new ColorDrawable(activity.getSeparatorColor()));

        rootView = listView;
    }

    private void startRefresh() {
        // The flag stops a second message 200 from being posted, which would start a second reload
        // loop.
        if (!refreshing) {
            refreshing = true;
            handler.sendEmptyMessage(200);
        }

        // Any earlier receiver is unregistered first, so calling loadContent and then onResume
        // still leaves only one receiver registered.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }

        receiver = new DownloadChangeBroadcast(this);
        activity.registerReceiver(receiver, new IntentFilter("app_download_broadcast_action"));
    }

    private void stopRefresh() {
        refreshing = false;
        // Removing the pending message ends the loop at once, rather than waiting for the handler
        // to see the cleared flag.
        handler.removeMessages(200);

        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    // 判断是否已安装
    private boolean isInstalled(DownloadItem item) {
        PackageManager manager = activity.getPackageManager();
        try {
            // Looks up the package named by item.getMd5() and counts it as installed only if its
            // versionName equals item.getIconUrl(). A missing package throws
            // NameNotFoundException, which yields false.
            PackageInfo packageInfo = manager.getPackageInfo(item.getMd5(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null && packageInfo.versionName.equals(item.getIconUrl())) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
}

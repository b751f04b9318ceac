/*
 * Shows the wallpaper categories for one paper type and opens a category's wallpaper list when a
 * row is tapped. The constructor builds the views and fills the list at once from a cached copy if
 * one exists. loadContent asks the server only when no rows are shown and no request is running.
 * PaperClassLoadCallback clears the loading flag, stores the list, and creates or refreshes the
 * adapter, which renders each category as a text row wired to a PaperClassItemClickListener.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.app.common.util.ObjectIO;
import com.lx.launcher.setting.LockScreenPaperPickAct;
import com.lx.launcher.setting.bean.MenuItem2;
import com.lx.launcher.task.LookupTask;
import com.lx.launcher.task.ResultCallback;
import com.lx.launcher.util.DataPaths;
import com.lx.launcher.view.LoadingText;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;
import java.util.List;

public class LockScreenPaperClassPage implements ThemeDetailPage {

    private View                        rootView;
    ListView                            listView;
    LoadingText                         loadingView;
    /**
     * Storage key for the cached category list, derived from paperType; the callback writes to the
     * same key.
     */
    final String                        cacheKey;
    List<MenuItem2>                paperClasses = new ArrayList<MenuItem2>();
    /**
     * True from the start of a request until PaperClassLoadCallback runs, so repeated loadContent
     * calls do not start a second request.
     */
    boolean                             loading;
    PaperClassAdapter                   adapter;
    private ResultCallback              loadCallback = new
            PaperClassLoadCallback(this);
    int                                 paperType;
    LockScreenPaperPickAct              activity;

    public LockScreenPaperClassPage(LockScreenPaperPickAct act, int paperType) {
        this.activity = act;
        this.paperType = paperType;

        // Views are built first because the cached-list branch below needs listView to attach the
        // adapter to.
        initViews();

        cacheKey = DataPaths.typeListPath(this.paperType);
        // Replaces the initial empty list. The result is null when nothing is cached; then no
        // adapter is set and the list stays blank until loadContent fetches one.
        paperClasses = (List<MenuItem2>) ObjectIO.loadObject(cacheKey);
        if (paperClasses != null) {
            adapter = new PaperClassAdapter();
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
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
        // Skips the request while one is running or when rows are already shown, so cached
        // categories are not refetched.
        if (!loading && isListEmpty()) {
            loading = true;
            // The type id sent is 2 minus paperType: paperType 0 sends typeid=2, paperType 1 sends
            // typeid=1.
            new LookupTask(activity).setKeyword("http://paper-service.example/wp8/PicClass.aspx").
                    setCategory("typeid=" + (2 - paperType)).setCallback(loadCallback).executeOnce();
        }
    }

    class PaperClassAdapter extends BaseAdapter {

        // outer page, reached by the item listeners
        final LockScreenPaperClassPage owner = LockScreenPaperClassPage.this;

        @Override
        public int getCount() {
            // paperClasses can be null when nothing was cached, so the count is zero then.
            return paperClasses == null ? 0 : paperClasses.size();
        }

        @Override
        public Object getItem(int position) {
            return paperClasses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView classItem;
            // New rows get their 28sp text, colour and padding once; recycled rows keep them, and
            // only text and listener are reset below.
            if (convertView == null) {
                classItem = new TextView(activity);
                classItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                classItem.setTextColor(activity.textColor);
                classItem.setPadding(20, 20, 20, 0);
                convertView = classItem;
            } else {
                classItem = (TextView) convertView;
            }

            MenuItem2 item = paperClasses.get(position);
            classItem.setText(item.getLabel());
            // A fresh listener on each bind, so a recycled row opens the category it now shows.
            classItem.setOnClickListener(new PaperClassItemClickListener(this, item));

            return convertView;
        }
    }

    private void initViews() {
        listView = new ListView(activity);
        listView.setDivider(new ColorDrawable(0)); // transparent
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(0);

        loadingView = new LoadingText(activity);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setLoadingText(activity.getString(R.string.loading_text), activity.textColor);
        loadingView.setVisibility(View.GONE);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The list takes weight 1 to fill the remaining height, leaving the loading text its
        // natural height beneath it.
        LinearLayout.LayoutParams params = LayoutUtils.createLinearLayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        layout.addView(listView, params);
        params = LayoutUtils.createLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        layout.addView(loadingView, params);

        rootView = layout;
    }

    final boolean isListEmpty() {
        // True when no adapter exists yet or the adapter reports zero rows; it gates loadContent
        // and the callback's caching.
        return adapter == null || adapter.isEmpty();
    }

}

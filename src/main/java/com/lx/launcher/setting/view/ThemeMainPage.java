/*
 * Builds the theme settings home page: a padded pull-to-refresh list above a centred loading
 * label, plus one search panel button. The list shows one of two adapters in tabAdapters. Slot 0
 * holds three fixed entries built at construction. Slot 1 holds theme categories, which loadTypes
 * requests through a StatusTask and onTypesLoaded installs. Pull-down refresh is switched on only
 * after a category list is installed while a tab other than 0 is selected, and isChanged resets
 * the page to slot 0 with refresh disabled. Item taps and the search button are handled by
 * separate listener classes that are given this page.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.online.ThemeClassList;
import com.lx.launcher.setting.ThemeMainAct;
import com.lx.launcher.setting.ThemeOnlineListAct;
import com.lx.launcher.setting.view.base.BasePage;
import com.lx.launcher.task.StatusTask;
import com.lx.launcher.view.LoadingText;
import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher.view.PullToRefreshListView;
import com.lx.launcher8pro2.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThemeMainPage extends BasePage {
    private LoadingText loadingText;

    private LinearLayout[] tabButtons;
    private View rootView;
    PullToRefreshListView listView;

    /**
     * Index into tabAdapters of the adapter being shown; 0 is the fixed entry list.
     */
    int selectedTab;
    ThemeMainAct activity;
    /**
     * Two slots: slot 0 is filled by initTabs, and slot 1 stays null until onTypesLoaded receives
     * a usable category list.
     */
    ThemeTypeAdapter[] tabAdapters;
    /**
     * Attached only by updateRefreshMode, so pulling does nothing before then.
     */
    PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new ThemeListRefreshListener(this);

    public ThemeMainPage(ThemeMainAct act) {
        activity = act;
        // createRootView must run first because it assigns listView and loadingText, which the
        // next lines use.
        rootView = createRootView();
        loadingText.setVisibility(View.GONE);
        initTabs();
        listView.setAdapter(tabAdapters[selectedTab]);

        tabButtons = new LinearLayout[1];
        tabButtons[0] = act.createIconItem(activity.getString(R.string.search_text), new int[]{
                R.drawable.mb_b_search, R.drawable.mb_w_search
        });
        tabButtons[0].setOnClickListener(new ThemeSearchClickListener(this));
        listView.setOnItemClickListener(new ThemeCategoryItemClickListener(this));
    }

    protected void openListPage(String[] paths, String[] titles, int columnCount, String title) {
        Intent it = new Intent(activity, ThemeOnlineListAct.class);
        it.putExtra("extral_titles", paths);
        it.putExtra("extral_urls", titles);
        it.putExtra("extral_view", columnCount);
        it.putExtra("extral_title", title);
        activity.startActivity(it);
    }

    private View createRootView() {
        listView = createListView();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        loadingText = new LoadingText(activity);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setLoadingText(activity.getString(R.string.loading_text), activity.textColor);
        loadingText.setVisibility(View.GONE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout.LayoutParams helpParams = LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        helpParams.gravity = Gravity.CENTER;
        root.addView(loadingText, helpParams);
        return root;
    }

    private PullToRefreshListView createListView() {
        // 12 dp converted to pixels serves as both the container padding and the gap between rows.
        int padding = (int) LayoutUtils.dimensionToPixels(activity, 12);
        PullToRefreshListView container = new PullToRefreshListView(
                activity);
        container.setPadding(padding, padding, padding, padding);
        ListView list = (ListView) container.getRefreshableView();
        list.setFadingEdgeLength(0);
        list.setDividerHeight(padding);
        list.setCacheColorHint(0);
        list.setDivider(new ColorDrawable());
        list.setSelector(new ColorDrawable(activity.getSeparatorColor()));
        container.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
        return container;
    }

    private void initTabs() {
        // Slot 1 is left null here and is filled later by onTypesLoaded.
        tabAdapters = new ThemeTypeAdapter[2];
        List<ThemeType> items = new ArrayList<ThemeType>(5);
        items.add(new ThemeType(activity.getString(R.string.theme_recommand)));
        items.add(new ThemeType(activity.getString(R.string.theme_cate)));
        items.add(new ThemeType(activity.getString(R.string.download_manager)));
        tabAdapters[0] = new ThemeTypeAdapter(items);
    }

    void loadTypes(boolean shouldNotify) {
        // A notifying load keeps the loading label hidden; otherwise the label shows until
        // onTypesLoaded hides it.
        if(!shouldNotify) {
            loadingText.setVisibility(View.VISIBLE);
        }
        // Switches to the category adapter immediately, even though it is still null before the
        // first successful load.
        listView.setAdapter(tabAdapters[1]);
        new StatusTask(activity)
                .setShouldNotify(shouldNotify)
                .setListener(new ThemeDataCallback(this))
                .executeOnce();
    }

    /**
     * Hides the label and ends any running refresh even when the load failed. The adapter and
     * refresh mode change only for a non-null, non-failed list, and the changed flag is unused.
     */
    protected void onTypesLoaded(ThemeClassList classList, boolean changed) {
        loadingText.setVisibility(View.GONE);
        listView.onRefreshComplete();
        if (classList != null && !classList.isFailed()) {
            tabAdapters[1] = new ThemeTypeAdapter(classList.classes);
            listView.setAdapter(tabAdapters[1]);
            updateRefreshMode();
        }
    }
    
    final void updateRefreshMode() {
        // Example: with selectedTab 1 and three categories loaded, pull-down refresh is enabled.
        // With selectedTab 0 nothing changes, and the mode is never set back to disabled here.
        if(!isTypeListEmpty()) {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            listView.setOnRefreshListener(refreshListener);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode,
            Intent data) {
        return false;
    }

    // Returns to the first tab if another one is shown.
    @Override
    public boolean isChanged() {
        boolean changed = false;
        // Example: on tab 1 this switches to slot 0, hides the label, disables pulling and returns
        // true. On tab 0 it returns false and changes nothing.
        if(selectedTab > 0) {
            selectedTab = 0;
            loadingText.setVisibility(View.GONE);
            listView.setAdapter(tabAdapters[selectedTab]);
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            changed = true;
        }
        return changed;
    }

    @Override
    public View getView2() {
        return rootView;
    }

    @Override
    public LinearLayout[] getPanels() {
        return tabButtons;
    }

    @Override
    public void loadContent() {
        
    }

    private boolean isTypeListEmpty() {
        // True for tab 0 whatever the categories are, so refresh is offered only while a later tab
        // is selected.
        return selectedTab == 0 || tabAdapters[1] == null
                || tabAdapters[1].isEmpty();
    }
    class ThemeTypeAdapter extends BaseAdapter {
        List<ThemeType> types;
    
        public ThemeTypeAdapter(List<ThemeType> items) {
            types = items;
        }
    
        @Override
        public int getCount() {
            return types == null ? 0 : types.size();
        }
    
        @Override
        public Object getItem(int position) {
            return types.get(position);
        }
    
        @Override
        public long getItemId(int position) {
            return position;
        }
    
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThemeTypeViewHolder holder;
            if (convertView == null) {
                // Each row is inflated once and then reused; the holder stored in the view tag
                // avoids repeated findViewById calls.
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.item_theme_type, null);
                holder = new ThemeTypeViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.text.setTextColor(activity.textColor);
                convertView.setTag(holder);
            } else {
                holder = (ThemeTypeViewHolder) convertView.getTag();
            }
    
            ThemeType config = types.get(position);
            String text = config.name;
            // Counts of 0 or less are left off. For example, name "Games" with count 12 shows as
            // Games(12).
            if(config.count > 0) {
                text += String.format("(%d)", config.count);
            }
            holder.text.setText(text);
            return convertView;
        }
    
        class ThemeTypeViewHolder {
            TextView text;
        }
    
    }
    
    /**
     * Serializable holder for a list entry. The name-only constructor gives id 0 and count 0, so
     * no count suffix is shown.
     */
    public static class ThemeType implements Serializable {
        public int id;
        public String name;
        public int count;
    
        public ThemeType(int id, String name, int count) {
            super();
            this.id = id;
            this.name = name;
            this.count = count;
        }
        public ThemeType(String name) {
            this(0, name, 0);
        }
        
        public ThemeType() {
        }
    }
}

/*
 * Online theme list screen that builds one tab per URL from intent extras, or a single search tab
 * when the search flag is set. Clicking a tab sets activeView, installs that tab's panels and
 * loads its content. activeView later routes resume, activity results and key presses to that one
 * tab.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lx.launcher.setting.view.ThemeDetailPage;
import com.lx.launcher.setting.view.ThemeOnlineListPage;
import com.lx.launcher.setting.view.ThemeOnlineListView;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;

public class ThemeOnlineListAct extends ViewPageAct {

    private View activeView;
    private ArrayList<ThemeDetailPage> themeTabs;

    @Override
    protected void initPages() {
        Intent intent = getIntent();
        int view = intent.getIntExtra("extral_view", 0);
        String title = intent.getStringExtra("extral_title");
        String[] titles = intent.getStringArrayExtra("extral_titles");
        String[] urls = intent.getStringArrayExtra("extral_urls");
        boolean search = intent.getBooleanExtra("extral_search", false);
        // Falls back to the generic theme title when the extra is null or empty.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.theme_title);
        }
        titleView.setText(title);

        if (!search) {
            // Non-search mode needs extral_urls, and extral_titles at least as long, e.g. two URLs
            // need two titles. View 0 makes ThemeOnlineListPage tabs that never receive a URL; any
            // other value makes ThemeOnlineListView tabs fed urls[i].
            final int length = urls.length;
            themeTabs = new ArrayList<ThemeDetailPage>(length);
            for (int i = 0; i < length; i++) {
                ThemeDetailPage detailPage;
                if (view == 0) {
                    detailPage = new ThemeOnlineListPage(this);
                } else {
                    detailPage = new ThemeOnlineListView(this, urls[i]);
                }
                addTab(titles[i], detailPage.getView2());
                themeTabs.add(detailPage);
            }
        } else {
            themeTabs = new ArrayList<ThemeDetailPage>(1);
            // Search mode ignores the titles and urls extras. It builds one ThemeOnlineListView
            // against a fixed list endpoint, with its extra flag set to true.
            ThemeDetailPage detailPage = new ThemeOnlineListView(this, "http://izm.lansavik.com/wp8/ThemeList.aspx", true);
            addTab(getString(R.string.theme_search), detailPage.getView2());
            themeTabs.add(detailPage);
        }

        // Needs at least one tab: with an empty urls array, get(0) throws.
        onTabClicked(themeTabs.get(0).getView2());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (activeView != null) {
            for (ThemeDetailPage tab : themeTabs) {
                // Only the tab currently shown is resumed, unlike the detail screen, which resumes
                // every page.
                if (activeView == tab.getView2()) {
                    tab.onResume();
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapCache.removeMatching("ThemeOnlineListAct");
    }

    @Override
    protected void onTabClicked(View v) {
        activeView = v;
        for (ThemeDetailPage tab : themeTabs) {
            if (v == tab.getView2()) {
                setBottomLayouts(tab.getPanels());
                tab.loadContent();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = false;
        for (ThemeDetailPage tab : themeTabs) {
            result = activeView == tab.getView2() ? tab.onActivityResult(requestCode, resultCode, data) : result;
        }
        if (!result) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        for (ThemeDetailPage tab : themeTabs) {
            if (activeView == tab.getView2()) {
                result |= tab.isChanged();
                break;
            }
        }
        return result ? true : super.onKeyDown(keyCode, event);
    }
}

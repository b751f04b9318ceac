/*
 * Online theme detail screen with two tabs, each a ThemeDetailPage2 for the same theme id, with
 * indexes 0 and 1. Selecting a tab records its view in activeView, installs that page's bottom
 * panels and starts its content load. activeView then routes activity results and key presses to
 * that page alone. Once a tab has been chosen, resume and stop reach both pages, and cached
 * bitmaps matching this class name are removed on destroy.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lx.launcher.db.FileCache.ThemeEntry;
import com.lx.launcher.download.DownloadCenter;
import com.lx.launcher.setting.bean.ThemeInfo;
import com.lx.launcher.setting.view.ThemeDetailPage;
import com.lx.launcher.setting.view.ThemeDetailPage2;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;

public class ThemeOnlineDetailAct extends ViewPageAct {
    public ThemeInfo themeEntry;
    public ThemeEntry themeInfo;
    public int currentTab;
    public boolean flagChanged;
    public int pendingIndex;
    public boolean loaded;
    public DownloadCenter downloadManager;
    public LinearLayout[] tabViews;
    public int defaultVisibility;

    private ArrayList<ThemeDetailPage> tabs;
    private View activeView;

    @Override
    protected void initPages() {
        Intent intent = getIntent();
        // When the extra is missing, id is 0 and both pages still receive it.
        int id = intent.getIntExtra("extral_id", 0);
        defaultVisibility = View.GONE;

        downloadManager = DownloadCenter.getInstance();
        titleView.setText(R.string.theme_title);
        tabs = new ArrayList<ThemeDetailPage>(2);
        tabs.add(new ThemeDetailPage2(this, 0, id));
        tabs.add(new ThemeDetailPage2(this, 1, id));
        addTab(getString(R.string.preview), tabs.get(0).getView2());
        addTab(getString(R.string.comment), tabs.get(1).getView2());
        showHintAnim(111);
        // Selects the first tab at startup so that activeView is set before any lifecycle, result
        // or key callback checks it.
        onTabClicked(pages.get(0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (activeView != null) {
            for (ThemeDetailPage tab : tabs) {
                tab.onResume();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The cast to ThemeDetailPage2 holds because initPages fills tabs only with that type.
        // Every page stops polling, not just the active one.
        if (activeView != null) {
            for (ThemeDetailPage tab : tabs) {
                ((ThemeDetailPage2) tab).cancelPoll();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapCache.removeMatching("ThemeOnlineDetailAct");
    }

    @Override
    protected void onTabClicked(View v) {
        activeView = v;
        for (ThemeDetailPage tab : tabs) {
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
        for (ThemeDetailPage tab : tabs) {
            // Only the active page's answer counts, since other pages keep the previous value. An
            // unhandled result falls through to the superclass.
            result = activeView == tab.getView2() ? tab.onActivityResult(requestCode, resultCode, data) : result;
        }
        if (!result) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        for (ThemeDetailPage tab : tabs) {
            if (activeView == tab.getView2()) {
                result |= tab.isChanged();
                break;
            }
        }
        // When the active page's isChanged returns true, the key is swallowed whatever its code.
        return result ? true : super.onKeyDown(keyCode, event);
    }
}

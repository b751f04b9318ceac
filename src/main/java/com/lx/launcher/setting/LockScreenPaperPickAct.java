/*
 * Hosts four wallpaper tabs (local, new, hot and by type), each backed by a ThemeDetailPage. A tab
 * click records the current view, installs that page's bottom panels and loads its content;
 * onResume, onActivityResult and onKeyDown are forwarded only to the page whose view is current.
 * onStop drops this activity's tagged bitmaps, and onDestroy clears the whole cache.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lx.launcher.setting.view.LockScreenPaperClassPage;
import com.lx.launcher.setting.view.LockScreenPaperGridPage;
import com.lx.launcher.setting.view.LockScreenPaperTab;
import com.lx.launcher.setting.view.ThemeDetailPage;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;

public class LockScreenPaperPickAct extends ViewPageAct {
    private ArrayList<ThemeDetailPage> pages2;
    private View currentView;
    private int paperType;

    @Override
    protected void initPages() {
        paperType = getIntent().getIntExtra("papertype", 0);

        int titleText = paperType == 1 ? R.string.desk_wallpaper : R.string.lockscreen_wallpaper;
        titleView.setText(titleText);
        // List order must match the addTab order below; the two grid pages differ only by their
        // second argument, 0 or 1.
        pages2 = new ArrayList<ThemeDetailPage>(4);
        pages2.add(new LockScreenPaperTab(this, paperType));
        pages2.add(new LockScreenPaperGridPage(this, 0, paperType));
        pages2.add(new LockScreenPaperGridPage(this, 1, paperType));
        pages2.add(new LockScreenPaperClassPage(this, paperType));
        addTab(getString(R.string.local_bg), pages2.get(0).getView2());
        addTab(getString(R.string.new_text), pages2.get(1).getView2());
        addTab(getString(R.string.hot_text), pages2.get(2).getView2());
        addTab(getString(R.string.type_text), pages2.get(3).getView2());
        // Opens the first tab through the normal click path so that currentView is set and the
        // local page loads.
        onTabClicked(pages.get(0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is forwarded before any tab has been shown.
        if (currentView == null) return;
        for (ThemeDetailPage p : pages2) {
            if (currentView == p.getView2()) {
                p.onResume();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the entire shared cache, not only this activity's tag.
        BitmapCache.clearAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BitmapCache.removeMatching("LockScreenPaperPickAct");
    }

    @Override
    protected void onTabClicked(View view) {
        // Stored so that later lifecycle and key events find the page that owns this view.
        currentView = view;
        for (ThemeDetailPage p : pages2) {
            if (view == p.getView2()) {
                setBottomLayouts(p.getPanels());
                p.loadContent();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-current pages keep the previous value, so the result is the current page's answer;
        // unhandled results go to the superclass.
        boolean processed = false;
        for (ThemeDetailPage p : pages2) {
            processed = currentView == p.getView2()
                    ? p.onActivityResult(requestCode, resultCode, data) : processed;
        }
        if (!processed) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key is consumed, returning true, while the current page reports isChanged.
        boolean processed = false;
        for (ThemeDetailPage p : pages2) {
            processed = currentView == p.getView2()
                    ? processed | p.isChanged() : processed;
        }
        return processed ? true : super.onKeyDown(keyCode, event);
    }
}

package com.lx.launcher.setting;

import com.lx.launcher.setting.view.ThemeListPage2;
import com.lx.launcher8pro2.R;

public class ThemeMainAct extends SimpleViewPageAct {

    @Override
    protected void broadcastLauncherActive() {
        setTitle(R.string.theme_title);
        // Tabs appear in the order added, so the local list is the first tab.
        addPage(getString(R.string.theme_local), new ThemeListPage2(this));
        // The online tabs (top, new, more: ThemeMainListView 4 and 2, ThemeMainPage) come with
        // the online themes.
    }
}

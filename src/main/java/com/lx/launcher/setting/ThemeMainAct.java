/*
 * Theme hub with four pages in a fixed order: local themes, then ThemeMainListView pages built
 * with 4 and 2, then ThemeMainPage. The tab order follows the addPage calls.
 */
package com.lx.launcher.setting;

import com.lx.launcher.setting.view.ThemeListPage2;
import com.lx.launcher.setting.view.ThemeMainListView;
import com.lx.launcher.setting.view.ThemeMainPage;
import com.lx.launcher8pro2.R;

public class ThemeMainAct extends SimpleViewPageAct {

    @Override
    protected void initPages() {
        setTitle(R.string.theme_title);
        addPage(getString(R.string.theme_local), new ThemeListPage2(this));
        addPage(getString(R.string.top), new ThemeMainListView(this, 4));
        addPage(getString(R.string.theme_new), new ThemeMainListView(this, 2));
        addPage(getString(R.string.theme_more), new ThemeMainPage(this));
    }
}

/*
 * Opens a theme category as four theme-list tabs, titled by the "category_name" extra, or by the
 * theme title string when there is no intent.
 */
package com.lx.launcher.setting;

import android.content.Intent;

import com.lx.launcher.setting.view.theme.FeaturedThemeListPage;
import com.lx.launcher.setting.view.theme.HotThemeListPage;
import com.lx.launcher.setting.view.theme.LatestThemeListPage;
import com.lx.launcher.setting.view.theme.TopThemeListPage;
import com.lx.launcher8pro2.R;

public class ThemeCategoryAct extends SimpleViewPageAct {

    @Override
    protected void initPages() {
        Intent intent = getIntent();
        if (intent != null) {
            setTitle(intent.getExtras().getString("category_name"));
        } else {
            setTitle(R.string.theme_title);
        }

        // 热门免费
        addPage("热门免费", new LatestThemeListPage(this));

        // 热门付费
        addPage("热门付费", new HotThemeListPage(this));

        // 评分最高
        addPage("评分最高", new FeaturedThemeListPage(this));

        // 最新上架
        addPage("最新上架", new TopThemeListPage(this));

    }

}

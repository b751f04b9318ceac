/*
 * Shows one theme's details as a two-page pager. The ThemeInfo passed through start() supplies the
 * title, and both pages receive the same intent extras as their arguments.
 */
package com.lx.launcher.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lx.launcher.model2.ThemeInfo;
import com.lx.launcher.setting.view.theme.ThemeCommentPage;
import com.lx.launcher.setting.view.theme.ThemeDetailPage;
import com.lx.launcher8pro2.R;

public class ThemeDetailActivityV2 extends SimpleViewPageAct {
    private ThemeInfo detailItem;

    /**
     * Does nothing for a null theme. Otherwise it sends the theme as the serializable "detail"
     * extra that initPages reads back.
     */
    public static void start(Context c, ThemeInfo detailItem){
        if(detailItem != null) {
            Intent i = new Intent(c, ThemeDetailActivityV2.class);
            i.putExtra("detail", detailItem);
            c.startActivity(i);
        }
    }

    @Override
    protected void initPages() {
        Intent intent = getIntent();
        ThemeInfo themeInfo = (ThemeInfo) intent.getSerializableExtra("detail");
        // Closes the screen when it is launched without the extra, so neither page is built.
        if (themeInfo == null) {
            finish();
            return;
        }
        detailItem = themeInfo;
        String title = themeInfo.getName();
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.theme_detail);
        }
        setTitle(title);

        Bundle args = intent.getExtras();
        ThemeDetailPage detailPage = new ThemeDetailPage(this);
        ThemeCommentPage commentPage = new ThemeCommentPage(this);

        detailPage.setArguments(args);
        commentPage.setArguments(args);

        addPage("概览", detailPage);
        addPage("评价", commentPage);
    }
}

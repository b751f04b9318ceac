/*
 * Search button handler: it builds a URL-encoded keywords query from the page's search field and
 * reloads the list from its first page.
 */
package com.lx.launcher.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.lx.launcher.util.LauncherUtil;

class OnlineListSearchClickListener implements View.OnClickListener {

    final ThemeOnlineListView page;

    OnlineListSearchClickListener(ThemeOnlineListView page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        String keywords = page.searchEdit.getText().toString();
        // An empty field leaves the previous query and the shown list untouched.
        if (!TextUtils.isEmpty(keywords)) {
            page.searchQuery = "keywords=" + LauncherUtil.urlEncode(keywords);
            page.loadPage(true);
        }
    }
}

package com.lx.launcher.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.app.common.codec.StringCodec;

class OnlineListSearchClickListener implements View.OnClickListener {

    final ThemeOnlineListPage page;

    OnlineListSearchClickListener(ThemeOnlineListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        String keywords = page.searchEdit.getText().toString();
        // Empty input is ignored. Otherwise the url-encoded keywords replace the query and the
        // list restarts from the first page.
        if (!TextUtils.isEmpty(keywords)) {
            page.searchQuery = "keywords=" + StringCodec.urlEncode(keywords);
            page.loadData(true);
        }
    }
}

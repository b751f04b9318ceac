package com.lx.launcher.setting.view;

import android.widget.ListView;

import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher8pro2.R;

class OnlineListRefreshListener implements PullToRefreshBase.d<ListView> {
    final ThemeOnlineListPage owner;

    OnlineListRefreshListener(ThemeOnlineListPage owner) {
        this.owner= owner;
    }

    /**
     * b keeps the current paging and continues. a passes true, which clears paging and reloads
     * from the first page.
     */
    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        owner.loadPage(false);
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        owner.loadPage(true);
    }

    // Footer hint shown once the last page has been loaded.
    @Override
    public String a() {
        // Null while nothing is paged yet or more pages remain.
        return owner.paging == null || owner.paging.hasMore() ? null : owner.activity.getString(R.string.no_more_content);
    }
}

/*
 * Connects the comment list's pull gestures to the detail page: pulling down calls
 * loadComments(true) and pulling up calls loadComments(false).
 */
package com.lx.launcher.setting.view;

import android.widget.ListView;

import com.lx.launcher.view.PullToRefreshBase;
import com.lx.launcher8pro2.R;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
   final ThemeDetailPage2 owner;


   PullRefreshListener(ThemeDetailPage2 owner) {
      this.owner = owner;
   }

   @Override
   public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
      this.owner.loadComments(true);
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
      this.owner.loadComments(false);
   }

   @Override
   public String getRefreshText() {
      // Shows the no-more-content label only once a page key exists and reports no further pages.
      // Before the first page, or while more pages remain, it returns null.
      return this.owner.nextPageKey != null && !this.owner.nextPageKey.hasMore()?this.owner.activity.getString(R.string.no_more_content):null;
   }
}

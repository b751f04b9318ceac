/*
 * Hands each finished task to the search activity's handleResult, adding nothing of its own.
 */
package com.lx.launcher.setting;

import com.app.common.task.BaseTask;
import com.lx.launcher.task.ResultCallback;

class SearchResultListener implements ResultCallback
{
  final SearchAct activity;
  
  SearchResultListener(SearchAct act)
  {
    this.activity = act;
  }
  
  public void onResult(BaseTask task)
  {
    activity.handleResult(task);
  }
}

/*
 * Background task that loads one page of list data and binds it into the ImageListAdapter of a
 * ListViewLM. The constructor records the adapter's current row count as the offset and resolves
 * which paging state to use. Subclasses implement runTask to fill data, and its string result
 * reaches onTaskDone. On completion the task sets the empty or error state and clears the adapter
 * first when refreshing or loading more. It then binds the data, shows or hides the load-more
 * footer from hasMore, and preloads thumbnails from the offset onward.
 */
package com.app.common.adapter;

import android.app.Activity;

import com.app.common.task.BaseTask;
import com.app.common.task.PageInfo;
import com.app.common.task.ProgressDialogTask;
import com.solrano.common.view.EmptyView;
import com.app.common.view.ListViewLM;

/**
 * 文件列表加载基类，需要子类实现加载请求 runTask()
 */
public abstract class ListLoadTask<E extends ImageListAdapter<T>, T extends BaseTask> extends ProgressDialogTask {

	protected Activity activity;
	
	protected ListViewLM listView;

	protected T data;

	protected PageInfo pageInfo;
	/** position */  
	protected int offset = 0;

	/** 刷新或重新加载 */  
	protected boolean refresh = false;

	/** 是否加载更多 */
	protected boolean loadMore = false;
	
	/**
	 * @param activity /@param listView 要绑定的列表
	 * @param refresh 刷新或重新加载
	 * @param loadMore 加载更多
	 */
	public ListLoadTask(Activity activity, ListViewLM listView, boolean refresh, boolean loadMore) {
		super(activity, false);
		this.activity = activity;
		this.listView = listView;
		// The starting offset is the number of rows already shown, so a plain load scrolls to the
		// first new row after binding.
		offset = listView.getGyAdapter().getCount();
		this.refresh = refresh;
		this.loadMore = loadMore;
		// resolvePageInfo reads refresh and loadMore, so it has to run after those two fields are
		// set.
		pageInfo = resolvePageInfo();
		
		// With no paging yet, a page number below 1, or a load-more request, the header is reset.
		// Otherwise the data counts as already loaded: the progress dialog is turned off and the
		// header shows refreshing.
		if (pageInfo == null || pageInfo.getCurrentPage() < 1 || this.loadMore) {
			listView.headerView.reset();
		} else {
			// 数据已加载完整，不需再次加载
			setDialogOptions(false, null);
			listView.headerView.setRefreshing();
		}
	}
	
	/**
	 * 子类实现数据加载的方法
	 * @param types
	 * @return
	 */
	@Override
	protected abstract String runTask(String... types);
	
	@Override
	protected Object doInBackground(Object[] params) {
		// Casts the raw parameter array to strings for runTask; onPostExecute and onProgressUpdate
		// likewise cast to the typed hooks.
		return runTask((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onTaskDone((String)result);
	}
	
	@Override
	protected void onProgressUpdate(Object[] values) {
		onProgress((Integer[])values);
	}
	
	public PageInfo resolvePageInfo() {

		// A refresh or load-more always starts from a fresh PageInfo. Otherwise the adapter's
		// data-source paging is reused, or a new PageInfo is made when there is no adapter or no
		// data.
		if (loadMore || refresh) {
			// 需显示加载更多时，不能使用adapter中的
			return new PageInfo();
		}

		ImageListAdapter<T> gyAdapter = listView.getGyAdapter();
		if (gyAdapter == null || gyAdapter.getDataSource() == null) {
			pageInfo = new PageInfo();
			return pageInfo;
		}

		pageInfo = gyAdapter.getDataSource().pageInfo;
		return pageInfo;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listView.setBindingTask(true);
		listView.setEmptyState(EmptyView.State.LOADING);
	}

	@Override
	protected void onProgress(Integer... values) {
		// Only a plain refresh, with refresh true and loadMore false, binds data while the task is
		// still in progress.
		if (loadMore || !refresh) {
			return;
		}
		if (data == null || data.isEmpty()) {
			return;
		}
		
		ImageListAdapter<T> gyAdapter = listView.getGyAdapter();
		if (gyAdapter == null) {
			return;
		}
		gyAdapter.setData(data);
		gyAdapter.notifyDataSetChanged();

	}

	@Override
	protected void onTaskDone(String success) {
		super.onTaskDone(success);

		listView.setBindingTask(false);
		listView.headerView.reset();
		// Null data or a successful header gives the empty state; a header that reports failure
		// gives the error state.
		if (data == null || data.header.isSuccess()) {
			listView.setEmptyState(EmptyView.State.EMPTY);
			
		} else {
			listView.setEmptyState(EmptyView.State.ERROR);
		}
		if (data == null || data.isEmpty()) {
			return;
		}

		ImageListAdapter<T> adapter = listView.getGyAdapter();
		if (adapter == null) {
			return;
		}
		// Refresh and load-more begin from fresh paging, so the old rows are dropped and the
		// offset goes back to 0 before the new data is bound.
		if (loadMore || refresh) {
			adapter.clear();
			offset = 0;
		}
		adapter.setData(data);
		if (!adapter.hasMore()) {
			listView.hideLoadMore();
		} else {
			listView.showLoadMore();
		}
		adapter.notifyDataSetChanged();
		// Example: with offset 20 and the adapter now holding 30 rows, the list scrolls to row 20,
		// rows 20 to 29 are preloaded, and offset becomes 20 + 30 = 50.
		listView.setSelection(offset);

		if (adapter.isLoadImages()) {
			adapter.preloadThumbnails(offset,adapter.getCount());
		}

		offset += adapter.getCount();
	}

	
}

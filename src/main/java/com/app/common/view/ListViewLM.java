/*
 * Wraps a ListView and an EmptyView in a FrameLayout. The empty view lies underneath, and
 * ListView.setEmptyView switches between the two. A non-selectable HeaderView is always the first
 * list row, and a text footer is added or removed depending on whether the adapter reports more
 * pages. Item clicks and setSelection convert between adapter indexes and list positions using the
 * header count. The loading flag is only stored here: callers set it around their own page fetch
 * and read it back through isLoading.
 */
package com.app.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.common.adapter.ImageListAdapter;
import com.app.common.util.LayoutUtils;
import com.solrano.common.view.EmptyView;

/**
 * 带刷新头、空/错误状态视图和"加载更多"尾部的列表
 */
public class ListViewLM extends FrameLayout {

	public ListView list;

	public HeaderView headerView;

	private EmptyView emptyView;

	private TextView footer;

	/**
	 * Records whether the footer is attached, so setLoadMoreVisible never adds it twice and never
	 * removes it when it is absent.
	 */
	private boolean footerShown = false;

	private boolean bindingTask = false;

	private ImageListAdapter gyAdapter;

	public ListViewLM(Context context) {
		this(context, null);
	}

	public ListViewLM(Context context, AttributeSet attrs) {
		super(context, attrs);
		emptyView = new EmptyView(context);
		list = new ListView(context);
		list.setCacheColorHint(0);
		list.setFadingEdgeLength(0);
		headerView = new HeaderView(context);
		// Added as not selectable and without data, so it takes list position 0 and every adapter
		// row moves down by one; HeaderOffsetListener and setSelection undo that shift.
		list.addHeaderView(headerView, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setTextColor(0xff144860);
		footer.setTextSize(15);
		footer.setText("查看更多");
		footer.setMinHeight((int) LayoutUtils.dimensionToPixels(context, 48));
		addView(emptyView, LayoutUtils.createFrameLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		addView(list, LayoutUtils.createFrameLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// Both children fill the frame; setEmptyView hides the list and shows emptyView while the
		// adapter has no rows.
		list.setEmptyView(emptyView);
	}

	/** 列表为空时显示的状态：加载中、无数据、出错 */
	public void setEmptyState(EmptyView.State state) {
		emptyView.setState(state);
	}

	/** 出错状态下点击"重新请求"时的回调 */
	public void setOnRetryListener(EmptyView.FreshListener listener) {
		emptyView.setFreshListener(listener);
	}

	public void setGyAdapter(ImageListAdapter adapter) {
		gyAdapter = adapter;
		list.setAdapter(adapter);
		// The footer follows the new adapter: a null adapter, or one without more pages, leaves it
		// off.
		setLoadMoreVisible(adapter != null && adapter.hasMore());
	}

	public ImageListAdapter getGyAdapter() {
		return gyAdapter;
	}

	public boolean hasMore() {
		return gyAdapter != null && gyAdapter.hasMore();
	}

	public boolean isLoading() {
		return bindingTask;
	}

	public void setBindingTask(boolean bindingTask) {
		this.bindingTask = bindingTask;
	}

	public void showLoadMore() {
		setLoadMoreVisible(true);
	}

	public void hideLoadMore() {
		setLoadMoreVisible(false);
	}

	private void setLoadMoreVisible(boolean visible) {
		if (visible && !footerShown) {
			list.addFooterView(footer);
		} else if (!visible && footerShown) {
			list.removeFooterView(footer);
		}
		// Stored even when nothing changed; for example, hiding an already hidden footer leaves
		// footerShown false.
		footerShown = visible;
	}

	public void setOnNextPageClickListener(View.OnClickListener l) {
		footer.setOnClickListener(l);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		list.setOnItemClickListener(new HeaderOffsetListener(l));
	}

	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		list.setOnScrollListener(l);
	}

	public void setSelection(int position) {
		// With the single header, adapter index 0 is list position 1, so the selection lands on
		// the intended row.
		list.setSelection(position + list.getHeaderViewsCount());
	}

	/** 点击位置减去头部数目，使位置与适配器下标一致 */
	static class HeaderOffsetListener implements AdapterView.OnItemClickListener {
		final AdapterView.OnItemClickListener listener;

		HeaderOffsetListener(AdapterView.OnItemClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// With one header, a tap on list position 3 reaches the listener as position 2, and a
			// tap on the header itself (position 0) is dropped; the id is passed on unchanged.
			int offset = ((ListView) parent).getHeaderViewsCount();
			if (listener != null && position >= offset) {
				listener.onItemClick(parent, view, position - offset, id);
			}
		}
	}

	/** 列表头部：刷新时显示进度 */
	public static class HeaderView extends LinearLayout {

		private final ProgressBar progressBar;
		private final TextView textView;

		public HeaderView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			textView = new TextView(context);
			textView.setTextColor(Color.GRAY);
			textView.setText("正在刷新...");
			addView(progressBar);
			addView(textView);
			// Starts hidden; setRefreshing shows the spinner and the text, reset hides them again,
			// and the header row itself stays in the list throughout.
			reset();
		}

		public void reset() {
			progressBar.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
		}

		public void setRefreshing() {
			progressBar.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
		}
	}
}

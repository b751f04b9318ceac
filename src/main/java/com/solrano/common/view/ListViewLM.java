/*
 * Pairs a ListView with an EmptyView and a LoadMoreFooter. ListView.setEmptyView shows the
 * EmptyView in the list's place while the adapter is null or empty. The footer is added to or
 * removed from the list on demand. footerShown keeps addFooterView and removeFooterView from
 * running twice. setAdapter sets the footer before installing the adapter, then calls the optional
 * finished callback.
 */
package com.solrano.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.solrano.common.adapter.DataAdapter;
import com.solrano.common.config.Dimens;
import com.solrano.common.util.Callback;
import com.solrano.common.util.ViewUtil;

public class ListViewLM extends LinearLayout {
	
	public LoadMoreFooter footer;
	public ListView listView;
	
	private View emptyView;
	private boolean footerShown = false;
	private boolean bindingTask = false;
	
	private DataAdapter<?> gyAdapter;
	private Callback onFinishedListener;

	public ListViewLM(Context context) {
		super(context);
		initViews();
	}

	public ListViewLM(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public void initViews() {
		emptyView = new EmptyView(getContext());
		emptyView.setLayoutParams(ViewUtil.createFrameLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		footer = new LoadMoreFooter(getContext());
		listView = new ListView(getContext());
		// 属性配置
		listView.setDividerHeight(1);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setFastScrollEnabled(true);
		listView.setFooterDividersEnabled(true);
		listView.setSelector(ViewUtil.getDrawableId(getContext(), Dimens.itemNormal));
		listView.setLayoutParams(ViewUtil.createFrameLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		listView.setEmptyView(emptyView);
		// Both children are added; the ListView's empty-view handling keeps only one visible, so
		// before an adapter is set the EmptyView shows its loading state.
		addView(emptyView);
		addView(listView);
	}
	
	public void setEmpytView(View emptyView) {
		// The old empty view is always removed; passing null only removes it.
		removeView(this.emptyView);
		this.emptyView = emptyView;
		if (this.emptyView!=null) {
			addView(this.emptyView);
			listView.setEmptyView(emptyView);
		}
	}
	
	/** 显示FooterView */
	public void showFooter() {
		if (!footerShown) {
			footerShown = true;
			listView.addFooterView(footer);
		}
	}
	
	/** 隐藏FooterView */
	public void hideFooter() {
		if (footerShown) {
			footerShown = false;
			listView.removeFooterView(footer);
		}
	}
	
	/** 设置FooterView的显示与不显示 */
	public void setFooterViewVisible(boolean visible) {
		if (visible) {
			showFooter();
		} else {
			hideFooter();
		}
	}

	/** 设置Adapter */
	public void setAdapter(BaseAdapter adapter, boolean showFooter) {
		// The footer is settled before the adapter is installed, and the finished callback runs
		// last.
		setFooterViewVisible(showFooter);
		listView.setAdapter(adapter);
		// Runs after every adapter change, whether or not the footer is shown.
		if (onFinishedListener!=null) onFinishedListener.onEvent();
	}

	/** 设置FooterView的监听器 */
	public void setOnNextPageClickListener(View.OnClickListener l) {
		footer.setOnClickListener(l);
	}

	public void setOnFinishedListener(Callback onFinishedListener) {
		this.onFinishedListener = onFinishedListener;
	}

	public Callback getOnFinishedListener() {
		return onFinishedListener;
	}
	
	public void setGyAdapter(DataAdapter<?> gyAdapter) {
		this.gyAdapter = gyAdapter;
		// A data adapter always gets the footer shown.
		setAdapter(gyAdapter, true);
	}

	public DataAdapter<?> getGyAdapter() {
		return gyAdapter;
	}
	
	/** 设置ListView的当前选项 */
	public void setSelection(int position) {
		listView.setSelection(position);
	}
	
	/** 设置ListView的点击监听器 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
		listView.setOnItemClickListener(onItemClickListener);
	}
	
	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
		listView.setOnScrollListener(onScrollListener);
	}
	
	public void setBindingTask(boolean bindingTask) {
		this.bindingTask = bindingTask;
	}
}

/*
 * Shows one of three placeholder views (loading, error or empty) in a vertical, centered layout by
 * tagging each view with its State and switching visibility when the state changes. Each setter
 * first removes the view already tagged with the same State, so callers can swap in their own
 * views after construction. setState walks every State value and leaves only the matching tagged
 * view visible. onStateChanged(ERROR) forwards to the registered FreshListener.
 */
package com.solrano.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.solrano.common.util.ViewUtil;

/**
 * LinearLayout 容器，处理空数据视图和异常视图
 */
public class EmptyView extends LinearLayout {
	
	public static enum State {
		/** 加载中状态 */
		LOADING,
		/** 错误显示状态 */
		ERROR,
		/** 空数据显示状态 */
		EMPTY
	}
	
	/**
	 * Null until the constructor assigns it, so the setState(LOADING) call inside initViews is not
	 * skipped as a repeat.
	 */
	State state;
	FreshListener freshListener;
	
	public EmptyView(Context context) {
		this(context, null);
	}
	
	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		state = State.LOADING;
	}
	
	protected void initViews() {
		setLayoutParams(ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundResource(0);
		
		ProgressBar progressBar = new ProgressBar(getContext());
		progressBar.setLayoutParams(ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		progressBar.setBackgroundResource(0);
		setLoadingView(progressBar);
		
		Button button = new Button(getContext());
		button.setLayoutParams(ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setText("重新请求");
		addErrorView(button, button);
		
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setBackgroundResource(0);
		textView.setText("暂无记录");
		setEmptyView(textView);
		
		// Runs while state is still null, so visibility is applied: the progress bar stays visible
		// and the button and text become GONE.
		setState(State.LOADING);
	}
	
	/** 切换显示状态 */
	public void setState(State state) {
		// Setting the current state again does nothing, so a view added since the last change
		// keeps the visibility it was added with.
		if (this.state != state) {
			State[] allState = State.values();
			for (int i=0, len=allState.length; i < len; i++) {
				updateVisibility(allState[i], state);
			}
			this.state = state;
		}
	}
	
	/** 
	 * 添加错误状态布局视图<br>
	 * 注意：clickableView是可点击的视图，只允许View本身和其直接子视图被添加点击事件
	 */
	public void addErrorView(View errorView, View clickableView) {
		if (errorView!=null) {
			errorView.setTag(State.ERROR);
			removeStateView(State.ERROR);
			// The listener is attached only when clickableView is the error view itself or one of
			// its direct children; any other view is ignored, but the error view is still added.
			if (clickableView!=null && (clickableView==errorView || clickableView.getParent()==errorView)) {
				clickableView.setOnClickListener(new EmptyErrorListener(this));
			}
			addView(errorView);
		}
	}
	
	public void setFreshListener(FreshListener freshListener) {
		this.freshListener = freshListener;
	}
	
	/** 添加加载视图 */
	public void setLoadingView(View loadingView) {
		if (loadingView!=null) {
			loadingView.setTag(State.LOADING);
			removeStateView(State.LOADING);
			addView(loadingView);
		}
	}
	
	/** 添加空数据视图 */
	public void setEmptyView(View emptyView) {
		if (emptyView!=null) {
			emptyView.setTag(State.EMPTY);
			removeStateView(State.EMPTY);
			addView(emptyView);
		}
	}
	
	/**
	 * Only ERROR reaches freshListener.onRefresh(); other states, and a missing listener, do
	 * nothing.
	 */
	void onStateChanged(State state) {
		switch (state) {
		case ERROR:
			if (freshListener!=null) freshListener.onRefresh();
			break;
		default:
			break;
		}
	}
	
	/** 更新状态对应视图的可见性 */
	private void updateVisibility(State viewState, State currState) {
		// findViewWithTag compares the State against the tags of this layout and its descendants
		// and returns the first match; a state with no view is skipped.
		View view = findViewWithTag(viewState);
		if (view!=null) {
			if (viewState==currState) {
				view.setVisibility(VISIBLE);
			} else {
				view.setVisibility(GONE);
			}
		}
	}
	
	/**
	 * Returns true when a view tagged with state was found and removed, false when there was none.
	 */
	boolean removeStateView(State state) {
		boolean result = false;
		View stateView=findViewWithTag(state);
		if (stateView!=null) {
			removeView(stateView);
			result = true;
		}
		return result;
	}
	
	public static interface FreshListener {
		void onRefresh();
	}
}

/*
 * Hosts a pull-to-refresh list: the base class receives an InternalListView as its refreshable
 * view, with no header view. Smooth-scroll requests are left empty. The adapter, divider height,
 * item clicks and visible-position queries are forwarded to the inner list by casting
 * getRefreshableView(). A single touch listener gets first look at every touch before normal
 * dispatch.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase {
	
	/**
	 * When false, setVisibility(GONE) hides the list itself instead of only its visible empty
	 * view.
	 */
	boolean emptyViewEnabled=true;

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createListView(context,attrs);
	}
	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	public void setDividerHeight(int height){
		((InternalListView)getRefreshableView()).setDividerHeight(height);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		((InternalListView)getRefreshableView()).setOnItemClickListener(listener);
	}
	
	public void setAdapter(ListAdapter adapter) {
		((InternalListView) getRefreshableView()).setAdapter(adapter);
	}
	
	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}
	
	View.OnTouchListener touchListener;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A listener returning true consumes the event, so neither this view nor its children
		// receive it. With no listener, dispatch proceeds as usual.
		if(touchListener==null||!touchListener.onTouch(this, event)){
			return super.dispatchTouchEvent(event);
		}
		return true;
	}
	
	@Override
	public void setOnTouchListener(View.OnTouchListener listener){
		// The listener is stored here rather than passed to View, so only dispatchTouchEvent calls
		// it, and a later call replaces the earlier listener.
		this.touchListener=listener;
	}
	
	
	@Override
	protected void initEmptyView() {
	    super.initEmptyView();
	}
	
	protected final ListView createListView(Context context, AttributeSet attrs) {
		final ListView gridView;
		// The inner list is built with this view's own context rather than the context argument.
		gridView=new InternalListView(getContext(), attrs);
		return gridView;
	}
	
	protected class InternalListView extends ListView{
		
		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		@Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			return super.getContextMenuInfo();
		}
		
		@Override
		public void setEmptyView(View emptyView){
			super.setEmptyView(emptyView);
		}
		// Hiding the list while its empty view is shown hides only the empty view.
		@Override
		public void setVisibility(int visibility) {
			if(visibility==GONE&&emptyViewEnabled){
				View emptyView=getEmptyView();
				if(emptyView!=null&&getAdapter()!=null){
					if(emptyView.getVisibility()==VISIBLE){
						emptyView.setVisibility(GONE);
						return;
					}
				}
			}
			super.setVisibility(visibility);
		}
	}
	public int getFirstVisiblePosition() {
		return ((InternalListView) getRefreshableView()).getFirstVisiblePosition();
	}
	
	public int getLastVisiblePosition() {
		return ((InternalListView) getRefreshableView()).getLastVisiblePosition();
	}

	@Override
	protected View createHeaderView(Context context, AttributeSet attrs) {
		// Returning null means this list has no pull header view.
		return null;
	}

	@Override
	public void smoothScrollBy2(int distance) {
	}

}

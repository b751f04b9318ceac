/*
 * Hosts a pull-to-refresh grid: the base class is given an InternalGridView as its refreshable
 * view, a large TextView as its header and an ImageView as its empty view. Grid settings, the
 * adapter, item clicks, scrolling and visible-position queries are all forwarded by casting
 * getRefreshableView() to InternalGridView. These casts rely on the refreshable view being the one
 * built by createGridView.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.app.common.util.LayoutUtils;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase  {

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createGridView(context,attrs);
	}
	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return ((InternalGridView) getRefreshableView()).getContextMenuInfo();
	}
	
	public void setAdapter(ListAdapter adapter){
		((InternalGridView) getRefreshableView()).setAdapter(adapter);
	}
	
	
	public void setSelector(Drawable r){
		((InternalGridView)getRefreshableView()).setSelector(r);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		((InternalGridView)getRefreshableView()).setOnItemClickListener(listener);
	}
	
	public void setColumnWidth(int width){
		((InternalGridView)getRefreshableView()).setColumnWidth(width);
	}
	
	public void setNumColumns(int c){
		((InternalGridView)getRefreshableView()).setNumColumns(c);
	}
	
	public void setHorizontalSpacing(int spacing){
		((InternalGridView)getRefreshableView()).setHorizontalSpacing(spacing);
	}
	
	public void setVerticalSpacing(int spacing){
		((InternalGridView)getRefreshableView()).setVerticalSpacing(spacing);
	}
	
	public void setStretchMode(int mode){
		((InternalGridView)getRefreshableView()).setStretchMode(mode);
	}
	
	@Override
	public void setFadingEdgeLength(int length){
		((InternalGridView)getRefreshableView()).setFadingEdgeLength(length);
	}
	
	@Override
	public void smoothScrollBy2(int distance) {
		// AbsListView.smoothScrollBy(int, int) exists only from API level 8, so on older platforms
		// the call is skipped and nothing scrolls. The second argument is a 10 ms duration.
		if(Build.VERSION.SDK_INT>7){
			((InternalGridView)getRefreshableView()).smoothScrollBy(distance,10);
		}
	}
	/**
	 * The cast holds only while createHeaderView returns a TextView, as it does below.
	 */
	public void setHeaderViewTextColor(int color){
		((TextView)getHeaderView()).setTextColor(color);
	}
	
	public void setHeaderViewText(CharSequence text){
		((TextView)getHeaderView()).setText(text);
	}
	
	@Override
	protected void initEmptyView() {
	    super.initEmptyView();
	    ImageView emptyView=new ImageView(getContext());
	    // Resource id 0 clears any background, so only the drawable shows.
	    emptyView.setBackgroundResource(0);
	    emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	    // The view starts hidden; once it is registered on the grid, AdapterView shows or hides it
	    // depending on whether the adapter is empty.
	    emptyView.setVisibility(View.GONE);
	    emptyView.setImageDrawable(new EmptyViewDrawable(0));
	    setEmptyView(emptyView);
	    ((GridView)getRefreshableView()).setEmptyView(emptyView);
	}
	
	protected final GridView createGridView(Context context, AttributeSet attrs) {
		// Ten layout units are converted to pixels and used as equal padding on all four sides of
		// the grid.
		int linePadding=(int)LayoutUtils.dimensionToPixels(context, 10);
		final GridView gridView;
		gridView=new InternalGridView(context, attrs);
		gridView.setPadding(linePadding, linePadding, linePadding, linePadding);
		return gridView;
	}
	
	@Override
	protected View createHeaderView(Context context, AttributeSet attrs) {
		TextView headerView=new TextView(context);
		// 50sp text makes the header a large, pull-revealed label.
		headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
		int linePadding=(int)LayoutUtils.dimensionToPixels(context, 10);
	    // Top padding scales with screen height. For example, a 1920-pixel-tall display gives
	    // 1920/40 = 48 pixels.
	    headerView.setPadding(linePadding,context.getResources().getDisplayMetrics().heightPixels/40 , linePadding, 0);
		return headerView;
	}
	
	class InternalGridView extends GridView{

		public InternalGridView(Context context, AttributeSet attrs) {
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
		// Hiding the grid while its empty view is shown hides only the empty view.
		@Override
		public void setVisibility(int visibility) {
			if(visibility==GONE){
				View emptyView=getEmptyView();
				// With no adapter, no empty view, or an empty view that is already hidden, the
				// call falls through and the grid itself is hidden.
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
		return ((InternalGridView) getRefreshableView()).getFirstVisiblePosition();
	}
	
	public int getLastVisiblePosition() {
		return ((InternalGridView) getRefreshableView()).getLastVisiblePosition();
	}
}

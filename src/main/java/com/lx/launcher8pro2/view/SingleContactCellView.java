/*
 * A launcher cell view that, once its base views are set up, adds an alpha layout holding a
 * full-size title TextView with bottom-left gravity, then applies the cell's settings through
 * onConfigChange.
 */
package com.lx.launcher8pro2.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.common.utils.ViewHelper;
import com.lx.launcher8pro2.bean.ItemCell;

public class SingleContactCellView extends CellView implements DynamicCell{
	
	private Context mContext;
	private TextView mTitleTv;
	
	public SingleContactCellView(Context context, ItemCell info) {
		super(context, info);
	}
	
	@Override
	protected void setupViews() {
		super.setupViews();
		mContext = getContext();
		
		createView();		

		// Must run before the title is added, because it provides mAlpahLayout.
		addAlphaLayout();
		
		mTitleTv = new TextView(mContext);
		mTitleTv.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		// Six units of side and bottom padding, with half of it at the bottom.
		int padding = (int) ViewHelper.getDimension(mContext, 6);
		mTitleTv.setPadding(padding, 0, padding, padding/2);
		mAlpahLayout.addView(mTitleTv,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		// Runs last, so the config is applied after the title view exists.
		onConfigChange(mCellInfo);
	}
	
	@Override
	public void onSizeChange(int odlSize, int newSize) {
		super.onSizeChange(odlSize, newSize);
	}

	@Override
	public void onStart() {
		if(mCellInfo.spanX==1){

		}
	}

	@Override
	public void onStop() {
		
	}
	
	@Override
	public void onRefresh(boolean force) {

	}

	private void createView() {
		int spanX = mCellInfo.spanX;
	}
}

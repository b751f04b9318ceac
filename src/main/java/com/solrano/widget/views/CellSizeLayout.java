/*
 * Stacks a CellSizeView preview above a centered caption and keeps the caption equal to the
 * preview's columns-by-rows text, which starts as "1x1" from the preview's defaults.
 */
package com.solrano.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.solrano.widget.WidgetResources;

public class CellSizeLayout extends LinearLayout {
	private CellSizeView sizeView;
	private TextView sizeText;

	public CellSizeLayout(Context context) {
		this(context, null);
	}

	public CellSizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * The caption is read back from the view after setCells, so setCellSize(3, 2) shows "3x2".
	 */
	public void setCellSize(int columns, int rows) {
		sizeView.setCells(columns, rows);
		sizeText.setText(sizeView.getSizeString());
	}

	public void setTextSize(int textSize) {
		sizeText.setTextSize(textSize);
	}

	public void setTextColor(int color) {
		sizeText.setTextColor(color);
	}

	public void setCellColor(int cellColor) {
		sizeView.setDrawColor(cellColor);
	}

	/**
	 * Passes the flag to the preview only; super.setSelected is not called, so this layout's own
	 * selected state stays unchanged.
	 */
	@Override
	public void setSelected(boolean selected) {
		sizeView.setSelected(selected);
	}

	public int getSize() {
		return sizeView.getSize();
	}

	private void initViews() {
		this.setOrientation(VERTICAL);
		Context mContext = getContext();

		sizeView = new CellSizeView(mContext);
		sizeView.setBackgroundResource(WidgetResources.Drawable2.bg_box);
		this.addView(sizeView, LayoutUtils.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		sizeText = new TextView(mContext);
		// TextView.setTextSize(float) takes scaled pixels, so the default caption size is 13 sp.
		sizeText.setTextSize(13f);
		sizeText.setTextColor(0xff787878);
		sizeText.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(sizeText, LayoutUtils.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		sizeText.setText(sizeView.getSizeString());
	}
}

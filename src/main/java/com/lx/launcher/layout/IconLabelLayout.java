/*
 * Sizes the text and sets the padding of a label and icon pair in a grid cell. setCompact must be
 * called first, because it computes paddingPx, the default side margin and the top and bottom icon
 * padding. layoutItem sets the text size through computeTextSize. For undocked items it then picks
 * left, right and label padding from the label length and cell span, gets top and bottom from
 * applyIconPadding, and writes the final icon padding. In six-column grids CellView.getIconPadding
 * takes over.
 */
package com.lx.launcher.layout;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.view.CellView;

public class IconLabelLayout {

	private boolean compact;
	private int paddingPx;
	private Context context;
	
	public IconLabelLayout(Context context) {
		this.context = context;
	}
	
	public void setCompact(boolean isLarge, boolean compact) {
		this.compact = compact;
		// The values 28 and 15 are converted by LayoutUtils.dimensionToPixels and rounded. The
		// fixed margins chosen in layoutItem are raw pixels and get no such conversion.
		int padding = isLarge ? 28 : 15;
		paddingPx = Math.round(LayoutUtils.dimensionToPixels(context, padding));
	}
	
	public void layoutItem(TextView label, ImageView icon, int page, int cellSpan, int orientation, int dock, boolean isLarge) {
		int colcellcount=AnallApp.getInstance().launcher.settings.getCellCount();
		// Text length is counted only when page is negative and a label exists. In every other
		// case len is 0, which gives the largest text size and keeps paddingPx on both sides.
		int len = page < 0 && label != null ? label.getText().length() : 0;
		if (label != null) {
			label.setTextSize(computeTextSize(len, orientation, colcellcount));
			label.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
		// A nonzero dock returns after styling the text, so docked items keep whatever icon and
		// label padding they already had.
		if (dock != 0)
			return;

		// 文字右侧间隔及图标左右间隔
		int labelPadding = 8;
		int left = paddingPx;
		int right = paddingPx;

		// For example, len 1 with cellSpan 1 gives left 20, right 40 and labelPadding 20. With
		// cellSpan 2, left stays at paddingPx, right is 20 and labelPadding is 20. Three or more
		// characters give labelPadding 15 and right 50.
		switch (len) {
		case 0:
			break;
		case 1:
			if(cellSpan<2){			
				left = 20;
				right =40;
				labelPadding=20;
			}else{
				labelPadding=20;
				right=20;
			}
			break;
		case 2:
			if(cellSpan<2){
			    left = 20;
			    right=40;	
			}else{
				labelPadding=20;
				right=30;
				}
			break;
		default:
			labelPadding = 15;
			right = 50;
			break;
		}

		/* 定义上下左右的间隔 */
		if (icon != null) {
			if (dock == 0) {
				int pt = CellView.getIconPadding();
				if(label!=null){
					// Six-column grids give the label a left padding of pt and no right padding,
					// so labelPadding is ignored there.
					if(colcellcount==6){	
						label.setPadding(pt, 0, 0, 0);	
					}else{
						label.setPadding(0, 0, labelPadding, 0);
					}
				}
				// This must run before top and bottom are read, so that both come back as
				// paddingPx.
				applyIconPadding(icon, dock, orientation, isLarge);
				int top = icon.getPaddingTop();
				int bottom = icon.getPaddingBottom();
				/* 判断是否用的 6 列的布局方式 */
				if((colcellcount==6)&&(CellView.hasSingleSpan(cellSpan, orientation))) {
					icon.setPadding(pt, pt, pt, pt);					
				}else{					
					icon.setPadding(left, top, right, bottom);					
				}
			}
		}
	}

	public void applyIconPadding(ImageView icon, int placement, int orientation, boolean isLarge) {
		if (icon == null || placement != 0)
			return;
		int top =0;
		int bottom =0;
		

		if (orientation == 1 && isLarge && compact)
			;
		// Both values end as paddingPx. For example, paddingPx 30 gives 30 top and 30 bottom,
		// while left and right are kept.
		top = paddingPx - top;
		bottom = paddingPx+ bottom;

		icon.setPadding(icon.getPaddingLeft(), top,icon.getPaddingRight(), bottom);
	}

	/**
	 * Worked values: len 0 or 1 with orientation 2 gives 60, or 42 after the 0.7 six-column scale.
	 * Len 2 with orientation 1 gives 24. Three or more characters give 24, or 16.8 when scaled.
	 */
	public float computeTextSize(int len, int orientation, int colcellcount) {
		float size;
		float scale = 1f;
		if (colcellcount == 6)
			scale = 0.7f;
		switch (len) {
		case 0:
		case 1:
			size = orientation > 1 ? 60 : 30;
			size *= scale;
			break;
		case 2:
			size = orientation <= 1 ? 24 : 30;
			size *= scale;
			break;
		default:
			size = 24;
			size *= scale;
			break;
		}
		return size;
	}

}

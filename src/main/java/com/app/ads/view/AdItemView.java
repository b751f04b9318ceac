/*
 * Builds a list row entirely in code. A horizontal row holds the icon, a weighted info column and
 * the download button. The column stacks the title, a line with download count and rating, and a
 * line with size and points. Fields are public so an adapter can fill them directly; apart from
 * the star images, the view sets no text or pictures itself.
 */
package com.app.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.solrano.common.view.RatingLayout;

/**
 * 推荐应用列表的一行：图标、名称、下载次数、评级、大小、积分和下载按钮
 */
public class AdItemView extends LinearLayout {

	public ImageView iconView;

	public TextView titleView;

	public TextView downloadCountView;

	public RatingLayout ratingBar;

	public TextView sizeView;

	public TextView pointsView;

	public Button downloadButton;

	public AdItemView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 8 is converted by LayoutUtils.dimensionToPixels and reused for the row padding and the
		// info column's side padding.
		int padding = (int) LayoutUtils.dimensionToPixels(context, 8);
		setPadding(padding, padding, padding, padding);

		iconView = new ImageView(context);
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(iconView, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setOrientation(VERTICAL);
		infoLayout.setPadding(padding, 0, padding, 0);
		// Width 0 with weight 1 gives the info column all space left after the icon and button, so
		// a long title is cut by setSingleLine instead of pushing the button out of the row.
		addView(infoLayout, LayoutUtils.createLinearLayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		titleView = new TextView(context);
		titleView.setTextSize(15);
		titleView.setTextColor(Color.BLACK);
		titleView.setSingleLine();
		infoLayout.addView(titleView);

		LinearLayout line2 = new LinearLayout(context);
		line2.setGravity(Gravity.CENTER_VERTICAL);
		infoLayout.addView(line2);
		downloadCountView = newSmallText(context);
		// The same weighting pushes the rating stars to the right end of the second line, as
		// sizeView does for the points on the third.
		line2.addView(downloadCountView, LayoutUtils.createLinearLayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		ratingBar = new RatingLayout(context);
		ratingBar.setFocusable(false);
		// Star drawables are looked up by their AdResIds names at runtime.
		ratingBar.setStarImages(LayoutUtils.getDrawableId(context, com.app.ads.consts.AdResIds.starOn),
				LayoutUtils.getDrawableId(context, com.app.ads.consts.AdResIds.starOff));
		line2.addView(ratingBar);

		LinearLayout line3 = new LinearLayout(context);
		infoLayout.addView(line3);
		sizeView = newSmallText(context);
		line3.addView(sizeView, LayoutUtils.createLinearLayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		pointsView = newSmallText(context);
		pointsView.setTextColor(0xFFE65100);
		line3.addView(pointsView);

		downloadButton = new Button(context);
		// The rating bar and button are not focusable; a focusable child in a list row usually
		// stops the row itself from receiving item clicks.
		downloadButton.setFocusable(false);
		downloadButton.setTextColor(Color.WHITE);
		addView(downloadButton, LayoutUtils.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setBackgroundColor(Color.WHITE);
	}

	private TextView newSmallText(Context context) {
		TextView view = new TextView(context);
		view.setTextSize(12);
		view.setTextColor(0xFF818181);
		view.setSingleLine();
		return view;
	}
}

/*
 * Builds the list footer row: a small progress bar, hidden at first, beside a "查看更多" label, over a
 * background drawable from ViewUtil built from the item drawables, at least 65 dp tall.
 * setFooterViewVisible shows or hides the whole row.
 */
package com.solrano.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.solrano.common.config.Dimens;
import com.solrano.common.util.ViewUtil;

public class LoadMoreFooter extends LinearLayout {

	public ProgressBar progressBar;
	public TextView moreText;

	private final String moreLabel = "查看更多";
	private final String loadingLabel = "正在加载";
	
	public LoadMoreFooter(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		setGravity(Gravity.CENTER);
		// The same params object is given to both children, so both wrap their content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmallInverse);
		progressBar.setLayoutParams(params);
		progressBar.setVisibility(View.GONE);
		progressBar.setPadding(0, 0, 4, 0);
		
		moreText = new TextView(getContext());
		moreText.setLayoutParams(params);
		moreText.setGravity(Gravity.CENTER); 
		moreText.setTextColor(0xff144860); 
		moreText.setText(moreLabel);
		moreText.setTag(moreText.getText());
		moreText.setTextSize(15);

		int dft = ViewUtil.getDrawableId(getContext(), Dimens.itemNormal);
		int selected = ViewUtil.getDrawableId(getContext(), Dimens.itemSelected);
		Drawable stateDrawable = ViewUtil.createStateDrawable(getContext(), dft, selected);
		setBackgroundDrawable(stateDrawable);
		addView(progressBar);
		addView(moreText);
		setMinimumHeight((int) ViewUtil.dipToPx(getContext(), 65));
	}

	public void setFooterViewVisible(boolean showFooter) {
		if (showFooter) {
			setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so a hidden footer takes no height in the list.
			setVisibility(View.GONE);
		}
	}

}

/*
 * Vertical item view with a top row holding a title text plus copy and download buttons, and a
 * detail text below that row. Both text views use black text, the download button starts hidden,
 * and all four views are public fields for callers to fill and wire.
 */
package com.solrano.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.common.util.ViewUtil;

/**
 * 网络条目组件
 */

public class WebItem extends LinearLayout{
	
	public TextView titleText;	//标题文本
	public TextView detailText;	//详情文本
	public Button copyButton;//复制
	public Button downloadButton;
	
	public WebItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each constructor calls initViews once; calling it again would append a second row and
		// detail text and point the fields at the new views.
		initViews();
	}

	public WebItem(Context context) {
		super(context);
		initViews();
	}
	
	public void initViews(){
		setOrientation(VERTICAL);
		
		Context context = getContext();
		{
			LinearLayout line = new LinearLayout(context);
			addView(line, ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			titleText = new TextView(context);
			titleText.setTextColor(Color.BLACK);
			line.addView(titleText, ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			copyButton = new Button(context);
			copyButton.setText("复制");
			LinearLayout.LayoutParams lp = ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// The ViewUtil.dipToPx result for 3 is truncated by the int cast and used as both the
			// left and right margin.
			int val = (int)ViewUtil.dipToPx(context, 3.0f);
			lp.setMargins(val, 0, val, 0);
			line.addView(copyButton, lp);
			
			downloadButton = new Button(context);
			downloadButton.setText("下载");
			// Fresh params for the second button, so its margins are not set on the object the
			// copy button uses.
			lp = ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			val = (int)ViewUtil.dipToPx(context, 3.0f);
			lp.setMargins(val, 0, val, 0);
			line.addView(downloadButton, lp);
			
			detailText = new TextView(context);
			detailText.setTextColor(Color.BLACK);
			// Added to the outer vertical layout rather than the row, so it sits under the whole
			// row at full width.
			addView(detailText, ViewUtil.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			// GONE takes no room in the row until a caller makes the button visible.
			downloadButton.setVisibility(View.GONE);
		}
	}

}

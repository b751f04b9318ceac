/*
 * Opens a full-width popup next to a tapped download row, offering delete and, for state 16,
 * start. Both buttons share one PopupClickListener, which holds this listener and the popup and
 * dismisses the popup after handling a tap. The colours invert the activity's background: black
 * text on white when the background is black, white text on black otherwise.
 */
package com.lx.launcher.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.download.DownloadItem;
import com.lx.launcher8pro2.R;

class ItemClickListener implements android.view.View.OnClickListener {
    final DownloadListView.DownloadListAdapter adapter;
    final DownloadItem item;

    ItemClickListener(DownloadListView.DownloadListAdapter adapter, DownloadItem item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
    	int bgColor = Color.BLACK;
    	int txtColor = Color.WHITE;
    	if (adapter.owner.activity.backgroundColor == Color.BLACK) {
    		txtColor = Color.BLACK;
    		bgColor = Color.WHITE;
    	}
    	
        View popupView = LayoutInflater.from(adapter.owner.activity).inflate(R.layout.list_item_popup_download,null);
        // The popup is created focusable and, with setOutsideTouchable and a background drawable,
        // closes when touched outside.
        PopupWindow popup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(bgColor));

        View.OnClickListener popupClickListener = new PopupClickListener(this, popup);

        int paddingFactor = Math.round(LayoutUtils.dimensionToPixels(adapter.owner.activity, 20.0F));

        // delete
        TextView deleteBtn = (TextView) popupView.findViewById(R.id.tv_delete);
        deleteBtn.setVisibility(View.VISIBLE);
        deleteBtn.setPadding(paddingFactor, 0, 0, 0);
        deleteBtn.setOnClickListener(popupClickListener);
        deleteBtn.setTextColor(txtColor);

        // start
        if (item.getState() == 16) {
            TextView startBtn = (TextView) popupView.findViewById(R.id.tv_start);
            startBtn.setVisibility(View.VISIBLE);
            startBtn.setPadding(paddingFactor, 0, 0, 0);
            startBtn.setOnClickListener(popupClickListener);
            startBtn.setTextColor(txtColor);
            
        }

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int screenHeight = adapter.owner.resources.getDisplayMetrics().heightPixels;
        // A row whose top is in the lower half of the screen gets the popup anchored to the bottom
        // edge, ending at the row's top; other rows get it just below. For example, on a
        // 1920-pixel screen a row at 1200 gives a bottom offset of 720, while a row at 400 with
        // height 100 gives a top offset of 500.
        if (location[1] > (screenHeight / 2)) {
            popup.showAtLocation(v, Gravity.LEFT | Gravity.BOTTOM, 0, screenHeight - location[1]);
        } else {
            popup.showAtLocation(v, Gravity.LEFT | Gravity.TOP, 0, location[1] + v.getHeight());
        }
    }
}

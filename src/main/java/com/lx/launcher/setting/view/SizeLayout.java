/*
 * Stacks a CellSizeView above a small centred label and keeps the label showing the view's columns
 * x rows text. setSize updates both together. The colour, text-size and selection setters each
 * pass straight through to the one child they affect, and getSize returns the cell view's packed
 * size.
 */
package com.lx.launcher.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher8pro2.R;

public class SizeLayout extends LinearLayout {

    private CellSizeView cellView;
    private TextView sizeLabel;

    public SizeLayout(Context context) {
        this(context, null);
    }

    public SizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        buildViews();
    }

    private void buildViews() {
        setOrientation(VERTICAL);

        Context context = getContext();
        cellView = new CellSizeView(context);
        cellView.setBackgroundResource(R.drawable.bg_box);
        // When this layout's width is exact, the MATCH_PARENT width reaches the cell view as exact
        // and it measures itself square.
        addView(cellView, LayoutUtils.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        sizeLabel = new TextView(context);
        sizeLabel.setTextSize(13);
        sizeLabel.setTextColor(0xff787878);
        sizeLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(sizeLabel, LayoutUtils.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Shows the 1x1 default before any setSize call.
        sizeLabel.setText(cellView.getSizeString());
    }

    /**
     * c is columns and r rows; setSize(2, 3) shows "2x3", and getSize then returns 0x20003.
     */
    public void setSize(int c, int r) {
        cellView.setCellCounts(c, r);
        sizeLabel.setText(cellView.getSizeString());
    }

    public void setTextSize(int sz){
        sizeLabel.setTextSize(sz);
    }

    public void setTextColor(int color) {
        sizeLabel.setTextColor(color);
    }

    public void setCellColor(int color) {
        cellView.setDrawColor(color);
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection goes to the cell view, which draws the frame; the layout's own selected state
        // is left as it was.
        cellView.setSelected(selected);
    }

    public int getSize() {
        return cellView.getSize();
    }
}

/*
 * Draws a preview of a columns-by-rows block as one filled rectangle centred in the view, scaled
 * against SizePickAct.gridSize, and frames it when selected. setCellCounts, setDrawColor and
 * setSelected each store their value and invalidate so onDraw repaints. getSize and getSizeString
 * report the counts. When the width spec is exact the view measures itself as a square.
 */
package com.lx.launcher.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.lx.launcher.setting.SizePickAct;

public class CellSizeView extends View {
    private int selectedColor;
    private int cellColor;
    private int columns;
    private int rows;
    private boolean selected;

    public CellSizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resetDefaults();
    }

    public CellSizeView(Context context) {
        this(context, null);
    }

    public CellSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetDefaults();
    }

    private void resetDefaults() {
        // A view that never gets setCellCounts draws and reports 1x1.
        columns = rows = 1;
        cellColor = -13520153;
        selectedColor = -7355617;
    }

    public void setCellCounts(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        invalidate();
    }

    public String getSizeString() {
        return String.valueOf(columns)+"x"+String.valueOf(rows);
    }

    public int getSize() {
        // Columns go into the high 16 bits and rows into the low 16, so 2 columns and 3 rows give
        // 0x20003. Rows above 0xFFFF would spill into the column bits.
        return (columns << 16)|rows;
    }

    public void setDrawColor(int color) {
        cellColor = color;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        
        // The whole view is filled with the frame colour, then white inside a 4-pixel border,
        // which leaves a frame.
        if (selected) {
            canvas.drawColor(selectedColor);
            canvas.save();
            canvas.clipRect(4, 4, w -4, h - 4);
            canvas.drawColor(-1);
            canvas.restore();
        }

        if (w<=0 || h<=0)
            return;
        
        // The margin on each side is half the unused fraction of the grid. With gridSize 4, 2
        // columns and w 200: (4-2)/4/2*200 = 50, so the block spans 50..150. The +0.5f rounds to
        // the nearest pixel.
        int l = (int) ((float)(SizePickAct.gridSize-columns)/SizePickAct.gridSize/2*w+0.5f);
        int t = (int) ((float)(SizePickAct.gridSize-rows)/SizePickAct.gridSize/2*h+0.5f);
        int r = w - l;
        int b = h - t;

        // The block shrinks by the same 4 pixels as the frame so it stays inside it.
        if (selected) {
            l += 4;
            t += 4;
            r -= 4;
            b -= 4;
        }

        canvas.save();
        canvas.clipRect(l, t, r, b);
        canvas.drawColor(cellColor);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact width sets both sides, which makes the cell square whatever the height spec
        // says.
        if (MeasureSpec.getMode(widthMeasureSpec)== MeasureSpec.EXACTLY) {
            int sz = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(sz, sz);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

/*
 * Draws a preview of a columns-by-rows block centered on a six-unit grid, with an optional 2-pixel
 * selection border. It reports the size as text or as a value packed by WidgetFiles.packNibbles.
 * setCells, setDrawColor and setSelected only store state and invalidate, and onDraw works out all
 * geometry from the current width and height.
 */
package com.solrano.widget.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.solrano.widget.WidgetFiles;

public class CellSizeView extends View {
    private int selectedColor, cellColor;
    private int columns;
    private int rows;
    private boolean selected;

    public CellSizeView(Context context) {
        this(context, null);
    }

    public CellSizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    public CellSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public void setCells(int cellColumns, int cellRows) {
        columns = cellColumns;
        rows = cellRows;
        invalidate();
    }

    public String getSizeString() {
        return columns + "x" + rows;
    }

    public int getSize() {
        return WidgetFiles.packNibbles(columns, rows);
    }

    public void setDrawColor(int drawColor) {
        cellColor = drawColor;
        invalidate();
    }

    @Override
    public void setSelected(boolean isSelected) {
        selected = isSelected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = this.getWidth();
        int height = this.getHeight();

        if (selected) {
            // Fills the whole view with selectedColor, then paints white inside a 2-pixel inset,
            // which leaves a 2-pixel border.
            canvas.drawColor(selectedColor);
            canvas.save();
            canvas.clipRect(2, 2, width - 2, height - 2);
            canvas.drawColor(0xFFFFFFFF);
            canvas.restore();
        }

        if (width > 0 && height > 0) {
            // The margin on each side is half of the unused sixths. Width 120 with 2 columns gives
            // (4/6)/2*120 = 40, so the block spans x 40 to 80, two sixths of the width. With 6
            // columns the margin is 0 and the block fills the width.
            int cellStartX = (int) (((6 - columns) / 6f) / 2f * width);
            int cellStartY = (int) (((6 - rows) / 6f) / 2f * height);
            int cellEndX = width - cellStartX;
            int cellEndY = height - cellStartY;

            // Shrinks the block by the same 2 pixels so it stays inside the border.
            if (selected) {
                cellStartX += 2;
                cellStartY += 2;
                cellEndX -= 2;
                cellEndY -= 2;
            }

            canvas.save();
            canvas.clipRect(cellStartX, cellStartY, cellEndX, cellEndY);
            canvas.drawColor(cellColor);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        // With an exact width the view is made square at that width, and the height spec is
        // ignored.
        if (MeasureSpec.getMode(wSpec) == MeasureSpec.EXACTLY) {
            int wSize = MeasureSpec.getSize(wSpec);
            setMeasuredDimension(wSize, wSize);
        } else
            super.onMeasure(wSpec, hSpec);
    }

    private void initDefaults() {
        rows = 1;
        columns = 1;
        cellColor = 0xFF31B2E7;
        selectedColor = 0xFF8FC31F;
    }
}

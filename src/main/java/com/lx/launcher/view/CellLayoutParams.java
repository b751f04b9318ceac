/*
 * Layout parameters that tie a child view to an ItemCell and turn its grid position and span into
 * pixel size and offset. layoutCell computes width, height, x and y from the cell size and gaps.
 * The setters write straight through to the shared ItemCell. shiftY also records a pending row
 * offset, which CellView.applyDragOffset draws and later clears.
 */
package com.lx.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lx.launcher.model.ItemCell;

public class CellLayoutParams extends ViewGroup.MarginLayoutParams {
  public int x, y;
  public int pendingOffset;

  final ItemCell cellInfo;

  public CellLayoutParams(ItemCell cellInfo) {
    super(FILL_PARENT, FILL_PARENT);
    if (cellInfo == null)
      throw new NullPointerException("param can't null!!");
    this.cellInfo = cellInfo;
    pendingOffset = 0;
  }

  public CellLayoutParams(Context c, AttributeSet attrs) {
    super(c, attrs);
    // Only the ItemCell constructor is supported; the inflater and copy forms throw after the
    // super call.
    throw new UnsupportedOperationException(
        "construct CellLayoutParams(Context,AttributeSet) isn't supported !!!");
  }

  public CellLayoutParams(ViewGroup.LayoutParams source) {
    super(source);
    throw new UnsupportedOperationException(
        "construct CellLayoutParams(ViewGroup.LayoutParams) isn't supported !!!");
  }

  public void layoutCell(int cellWidth, int cellHeight, int widthGap,
      int heightGap, int actualX, int actualY) {
    int hSpan = cellInfo.spanX;
    int vSpan = cellInfo.spanY;
    int cellX = cellInfo.cellX;
    int cellY = cellInfo.cellY;

    // Example: cells 100 wide with gap 10, span 2 and no margins give width 2*100 + 10 = 210;
    // cellX 1 with actualX 5 gives x = 5 + 1*110 = 115.
    width = cellWidth * hSpan + widthGap * (hSpan - 1) - leftMargin
        - rightMargin;
    height = cellHeight * vSpan + heightGap * (vSpan - 1) - topMargin
        - bottomMargin;

    x = actualX + leftMargin + cellX * (cellWidth + widthGap);
    y = actualY + topMargin + cellY * (cellHeight + heightGap);
  }

  public int computeArea() {
    return ItemCell.packSpan(cellInfo.spanX, cellInfo.spanY);
  }

  public void setCellFlags(int spanflags) {
    cellInfo.setSpanPacked(spanflags);
  }

  public void setCellPosition(int newcellX, int newcellY) {
    cellInfo.cellX = newcellX;
    cellInfo.cellY = newcellY;
  }

  public int getCellX() {
    return cellInfo.cellX;
  }

  public int getCellY() {
    return cellInfo.cellY;
  }

  public int getSpanX() {
    return cellInfo.spanX;
  }

  public int getSpanY() {
    return cellInfo.spanY;
  }

  public void shiftY(int delta) {
    cellInfo.cellY += delta;
    pendingOffset += delta;
  }

}

/*
 * Serializable description of a grid placement: the grid's row and column counts, how many cells
 * an item spans across and down, and an order value. The setters store what they are given, so a
 * span larger than the grid is kept as is.
 */
package com.lx.launcher.setting.bean;

import java.io.Serializable;

public class GridSpec implements Serializable {
	private int rows;
	private int columns;
	private int spanX;
	private int spanY;
	private int order;
    public int getRows() {
        return rows;
    }
    public void setRows(int rows) {
        this.rows = rows;
    }
    public int getColumns() {
        return columns;
    }
    public void setColumns(int columns) {
        this.columns = columns;
    }
    public int getSpanX() {
        return spanX;
    }
    public void setSpanX(int spanX) {
        this.spanX = spanX;
    }
    public int getSpanY() {
        return spanY;
    }
    public void setSpanY(int spanY) {
        this.spanY = spanY;
    }
    public int getOrder() {
        return order;
    }
    public void setOrder(int order) {
        this.order = order;
    }
}

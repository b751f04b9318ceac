/*
 * Declares int getter and setter pairs for a shape's width, height, style bits and line width, on
 * top of DragViewItem.
 */
package com.solrano.widget.graph;

import com.solrano.widget.api.DragViewItem;

/**
 * 图形接口属性 
 * 继承 DragViewItem 接口 
 * 
 *
 */
public abstract interface GraphProperties extends DragViewItem {
	public abstract int getGraphHeight();

	public abstract void setGraphHeight(int height);

	public abstract int getGraphWidth();

	public abstract void setGraphWidth(int width);

	/**
	 * The shapes here test 0x10 for a gradient and 0x8 for a shadow.
	 */
	public abstract int getGraphStyle();

	public abstract void setGraphStyle(int style);

	public abstract int getLinewidth();

	public abstract void setLinewidth(int linewidth);
}

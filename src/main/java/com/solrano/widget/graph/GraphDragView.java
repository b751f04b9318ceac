/*
 * Base for shape views that share one SizedItemData record and one anti-aliased paint, leaving
 * style setup and drawing to subclasses through applyStyle and drawShape. In the record, width
 * holds the color, offsetY the line width, offsetX the style bits, height the graph width,
 * spanCount the graph height and index the angle. Setters write the record and call updateGraph,
 * which resizes the view for the rotated shape and then reapplies the style. onDraw rotates the
 * canvas about the shape center before calling drawShape.
 */
package com.solrano.widget.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.solrano.widget.DragLayer;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.graphsize.GraphHeightItem;
import com.solrano.widget.graphsize.GraphWidthItem;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.menu.item.BackgroundMenu;
import com.solrano.widget.menu.item.ColorMenu;
import com.solrano.widget.plugins.status.AngleItem;
import com.solrano.widget.info.SizedItemData;

/**
 * 图形DragView 的 基类 
 * 
 * 继承 DragView, 实现 GraphProperties 接口 
 * 
 *
 */
public abstract class GraphDragView extends DragView implements GraphProperties {

	private Paint paint2;
	private int viewIndex2;
	private SizedItemData changedInfo2;

	public GraphDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		this.viewIndex2 = viewIndex;
		this.changedInfo2 = (SizedItemData) super.getChangedInfo();
		this.paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Color and stroke come from the record before updateGraph runs at the end, and
		// updateGraph calls the subclass applyStyle.
		this.paint2.setColor(this.changedInfo2.width);
		this.paint2.setStrokeWidth(this.changedInfo2.offsetY);
		addCommonMenuItems(false);
		this.menuItems.add(new GraphWidthItem(context, this));
		this.menuItems.add(new GraphHeightItem(context, this));
		this.menuItems.add(new ColorMenu(context, this));
		this.menuItems.add(new BackgroundMenu(context, this));
		this.menuItems.add(new AngleItem(context, this));
		updateGraph();
	}

	@Override
	public int getViewIndex() {
		return this.viewIndex2;
	}

	@Override
	public SizedItemData getChangedInfo() {
		return this.changedInfo2;
	}

	@Override
	public SizedItemData getDefaultChangedInfo() {
		// Returns the held record; only when none is held is a default one built and kept.
		SizedItemData defaultInfo = (this.changedInfo2 != null) ? this.changedInfo2
				: null;
		if (defaultInfo == null) {
			defaultInfo = new SizedItemData();
			initDefaults(defaultInfo);
			this.changedInfo2 = defaultInfo;
		}
		return defaultInfo;
	}

	public void initDefaults(SizedItemData si) {
		super.applyDefaults(si);
		// Defaults are line width 1, a graph size of 100 by 50, and style bits 32 (0x20), which
		// the circle and rectangle read as fill.
		si.offsetY = 1;
		si.width = -16711936;
		si.height = 100;
		si.spanCount = 50;
		si.offsetX = 32;
	}

	public Paint getPaint() {
		return this.paint2;
	}

	@Override
	protected int getViewWidth() {
		return this.changedInfo2.height;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		rotateCanvas(canvas);
		drawShape(canvas);
		super.onDraw(canvas);
		canvas.restore();
	}

	@Override
	protected void drawContent(Canvas canvas) {
		canvas.drawRect(this.anchorX + 1, this.anchorY + 1,
				this.anchorX + getViewWidth() - 1,
				this.anchorY + getViewHeight() - 1, this.paint);
	}

	@Override
	public int getAngle() {
		return this.changedInfo2.index;
	}

	@Override
	public void setAngle(int angle) {
		this.changedInfo2.index = angle;
		updateGraph();
	}

	@Override
	public int getLinewidth() {
		return this.changedInfo2.offsetY;
	}

	@Override
	public void setLinewidth(int value) {
		this.changedInfo2.offsetY = value;
		// applyStyle inside updateGraph may replace this stroke, as the line shape does.
		this.paint2.setStrokeWidth(value);
		updateGraph();
	}

	@Override
	public int getGraphStyle() {
		return this.changedInfo2.offsetX;
	}

	@Override
	public void setGraphStyle(int style) {
		this.changedInfo2.offsetX = style;
		updateGraph();
	}

	@Override
	public void setGraphWidth(int width) {
		// The graph width is kept in the height field, and the graph height in spanCount.
		this.changedInfo2.height = width;
		updateGraph();
	}

	@Override
	public final int getGraphWidth() {
		return this.changedInfo2.height;
	}

	@Override
	public int getGraphHeight() {
		return this.changedInfo2.spanCount;
	}

	@Override
	public void setGraphHeight(int height) {
		this.changedInfo2.spanCount = height;
		updateGraph();
	}

	@Override
	public int getColor() {
		return this.changedInfo2.width;
	}

	@Override
	public void setColor(int color) {
		this.changedInfo2.width = color;
		this.paint2.setColor(this.changedInfo2.width);
		// The style is reapplied because the gradient shaders are built from the color when they
		// are created.
		applyStyle(this.changedInfo2.offsetX);
		postInvalidate();
	}

	public abstract void applyStyle(int style);

	protected abstract void drawShape(Canvas canvas);

	private void rotateCanvas(Canvas canvas) {
		float px = getViewWidth() / 2.0F;
		float py = getViewHeight() / 2.0F;
		canvas.rotate(this.changedInfo2.index, px + this.anchorX, py
				+ this.anchorY);
	}

	private void updateGraph() {
		// The view is resized for the rotation first, so the gradients are placed by the new
		// anchors; the style is then reapplied.
		onBatteryChanged(getViewWidth(), getViewHeight());
		applyStyle(this.changedInfo2.offsetX);
	}

	// Resizes the view so the rotated shape fits and centers it with a margin.
	private void onBatteryChanged(int oldw, int oldh) {
		// Example: a 106 px square at 45° has |cos| = |sin| ≈ 0.7071, so w = h = 149 + 6 = 155,
		// and both anchors are (155 − 106) / 2 = 24.
		int FLAG_MARGIN = 3;
		double radian = Math.toRadians(this.changedInfo2.index);
		double cosv = Math.abs(Math.cos(radian));
		double sinv = Math.abs(Math.sin(radian));
		int w = (int) (oldw * cosv + oldh * sinv) + (2 * FLAG_MARGIN);
		int h = (int) (oldw * sinv + oldh * cosv) + (2 * FLAG_MARGIN);
		this.anchorX = ((w - oldw) / 2);
		this.anchorY = ((h - oldh) / 2);
		resize(w, h);
	}
}

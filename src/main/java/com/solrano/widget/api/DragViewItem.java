/*
 * Contract for one placed, editable element. It reports its index, its position, the points of its
 * four edges and its center, and integer style values (size, angle, scale, text style, colors),
 * with matching setters plus border, intent and intent name. It also exposes child DragViews and
 * is bound to an app widget id together with an ActivityResultListener.
 */
package com.solrano.widget.api;

import android.content.Intent;
import android.graphics.Point;

import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.dragview.DragView;

import java.util.List;

public abstract interface DragViewItem {

	public abstract int getViewIndex();

	public abstract int getMinScale();

	/**
	 * Only the main position has a setter; the edge and center points are read-only here.
	 */
	public abstract Point getPosition();

	public abstract Point getPositionOfTop();

	public abstract Point getPositionOfRight();

	public abstract Point getPositionOfBottom();

	public abstract Point getPositionOfLeft();

	public abstract Point getPositionOfCenter();

	public abstract boolean getUpper();

	public abstract int getSize();

	public abstract int getAngle();

	public abstract int getScale();

	public abstract int getTextStyle();

	public abstract int getColor();

	public abstract int getBackColor();

	public abstract String getIntentName();

	public abstract boolean isSelected();

	public abstract boolean isIntentEmpty();

	public abstract List<DragView> getChilds();

	public abstract void setAngle(int angle);

	public abstract void setBackColor(int backColor);

	public abstract void setColor(int color);

	public abstract void setIntent(Intent intent);

	public abstract void setIntentName(String intentName);

	public abstract void setPosition(Point point);

	public abstract void setScale(int scale);

	public abstract void setSize(int size);

	public abstract void setTextStyle(int textStyle);

	public abstract void setUpper(boolean upper);

	public abstract void update();

	public abstract void apply();

	public abstract void bind(int appWidgetId, ActivityResultListener listener);

	public abstract void setBorder(int Border);
}

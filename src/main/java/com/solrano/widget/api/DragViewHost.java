/*
 * Contract for a container of DragView objects: it reports them, their count and its layer, and
 * takes show/hide, refresh, editability, state and position commands.
 */
package com.solrano.widget.api;

import com.solrano.widget.dragview.DragView;

import java.util.List;

public abstract interface DragViewHost {
	public abstract List<DragView> getDragViews();

	public abstract int getCount();

	public abstract int getLayer();

	public abstract boolean isVisible();

	public abstract void setState(int state);

	public abstract void show();

	public abstract void hide();

	public abstract void refresh();

	public abstract void setEditable(boolean editable);

	public abstract void setPosition(int x, int y);

}

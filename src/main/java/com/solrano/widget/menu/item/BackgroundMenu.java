/*
 * Reuses the color editor for a background color, writing to a grid host when one was given and
 * otherwise to a single item.
 */
package com.solrano.widget.menu.item;

import android.content.Context;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewHost;
import com.solrano.widget.api.DragViewItem;

public class BackgroundMenu extends ColorMenu {

	public BackgroundMenu(Context context, DragViewItem model) {
		super(context);
		this.model = model;
	}
	
	public BackgroundMenu(Context context,DragViewHost model) {
		super(context);
		this.gridModel=model;
	}
	
	
	@Override
	public void init() {
		type = 4114;
		title = context.getResources().getString(WidgetResources.String.item_background);
		enabled = true;
	}

	@Override
	public void setColor(int color) {
		// gridModel wins whenever it is set; with the item constructor it stays null, so model
		// must be non-null there.
		if (gridModel != null) {
			gridModel.setState(color);
		}else{
			model.setBackColor(color);
		}
	}

	@Override
	public int getColor() {
		return gridModel!=null ? gridModel.getLayer() : model.getBackColor();
	}
	
	
}

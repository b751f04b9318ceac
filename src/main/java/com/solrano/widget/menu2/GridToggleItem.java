/*
 * Menu entry that toggles the host grid. Its title names the action the next click takes: hide
 * while the grid is visible, show otherwise.
 */
package com.solrano.widget.menu2;

import android.content.Context;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewHost;
import com.solrano.widget.menu.MenuItem2;

public class GridToggleItem extends MenuItem2{
	
	public GridToggleItem(Context context, DragViewHost model) {
		super(context);
		this.gridModel = model;
		// gridModel must be non-null here, unlike in performClick, which checks for null.
		updateTitle();
	} 
	
	public void updateTitle(){
		if (gridModel.isVisible()) {
			title = context.getResources().getString(WidgetResources.String.item_hide_gird);
		} else {
			title = context.getResources().getString(WidgetResources.String.item_show_gird)
					;
		}
	}

	@Override
	public void init() {
		type = 36869;
		title = context.getResources().getString(WidgetResources.String.item_show_gird)
				;
		checked = true;
	}

	@Override
	public void performClick() {
		if(gridModel !=null){
			// Passes the inverse of the current visibility to setEditable, then reads visibility
			// again to refresh the title.
			gridModel.setEditable(!gridModel.isVisible());
			updateTitle();
		}
	}

}

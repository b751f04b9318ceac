/*
 * Menu entry whose click asks the host model to refresh. It does nothing when no model was given.
 */
package com.solrano.widget.menu2;

import android.content.Context;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewHost;
import com.solrano.widget.menu.MenuItem2;

public class SaveItem extends MenuItem2 {
	/**
	 * The host model passed in here is what performClick refreshes.
	 */
	public SaveItem(Context context, DragViewHost model) {
		super(context);
		this.gridModel = model;
	}

	@Override
	public void init() {
		type = 36866;
		title = context.getResources().getString(WidgetResources.String.item_save);
	}

	@Override
	public void performClick() {
		if (gridModel != null) {
			gridModel.refresh();
		}
	}
	

}

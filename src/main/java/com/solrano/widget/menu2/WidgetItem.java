/*
 * Menu entry whose click calls hide on the host model. It does nothing when no model was given.
 */
package com.solrano.widget.menu2;

import android.content.Context;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewHost;
import com.solrano.widget.menu.MenuItem2;

public class WidgetItem extends MenuItem2 {

	/**
	 * The host model passed in here is what performClick hides.
	 */
	public WidgetItem(Context context, DragViewHost model) {
		super(context);
		gridModel = model;
	}

	@Override
	public void init() {
		type = 36865;
		title = context.getResources().getString(WidgetResources.String.item_widget);
	}

	@Override
	public void performClick() {
		if (gridModel != null) {
			gridModel.hide();
		}
	}

}

/*
 * Menu entry that only sets the item_style title and type -1; it has no model, and it does not set
 * enabled.
 */
package com.solrano.widget.plugins.status;

import android.content.Context;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.menu.MenuItem2;

public class StyleItem extends MenuItem2 {
	public StyleItem(Context context) {
		super(context);
	}

	@Override
	public void init() {
		type = -1;
		title = context.getResources().getString(
				WidgetResources.String.item_style);
	}
}

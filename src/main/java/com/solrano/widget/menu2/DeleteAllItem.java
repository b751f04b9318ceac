/*
 * Menu entry that asks for confirmation in a MessageDialog before acting on the host model. The OK
 * button runs DeleteAllOkListener and the Cancel button runs DeleteAllCancelListener, and each
 * receives this item.
 */
package com.solrano.widget.menu2;

import android.content.Context;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewHost;
import com.solrano.widget.menu.MenuItem2;
import com.solrano.widget.views.MessageDialog;

public class DeleteAllItem extends MenuItem2{
	
	public DeleteAllItem(Context context, DragViewHost model) {
		super(context);
		this.gridModel = model;
	}

	@Override
	public void init() {
		type = 36868;
		title = context.getResources().getString(WidgetResources.String.item_delete_all);
	}

	@Override
	public void performClick() {
		// Without a host model no dialog opens, so the click does nothing.
		if (gridModel != null) {
			new MessageDialog(context)
					.setTitle(context.getString(WidgetResources.String.warning))
					.setMessage(context.getString(WidgetResources.String.delete_all_message))
					.setPositiveButton(context.getString(WidgetResources.String.ok),
							new DeleteAllOkListener(this))
					.setNegativeButton(context.getString(WidgetResources.String.cancel),
							new DeleteAllCancelListener(this)).show();

		}
	}

}

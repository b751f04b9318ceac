/*
 * Delete entry. execute opens a warning dialog in which only the positive button acts, through
 * DeleteConfirmListener, which receives the popup callback; the negative button's listener does
 * nothing.
 */
package com.solrano.widget.menu.item;

import android.content.Context;

import com.solrano.widget.PopupCallback;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.menu.MenuItem2;
import com.solrano.widget.views.MessageDialog;

public class DeleteMenu extends MenuItem2 {

	public DeleteMenu(Context context, DragViewItem model) {
		super(context);
		this.model = model;
	}

	@Override
	public void init() {
		type = 4100;
		title = context.getResources().getString(WidgetResources.String.item_delete);
	}

	@Override
	public void execute(PopupCallback action) {
		String ok = context.getString(WidgetResources.String.ok);
		String cancel = context.getString(WidgetResources.String.cancel);
		// A new dialog is built on each execute call, with all of its strings looked up from
		// context.
		new MessageDialog(context)
				.setTitle(context.getString(WidgetResources.String.warning))
				.setMessage(context.getString(WidgetResources.String.delete_message))
				.setPositiveButton(ok, new DeleteConfirmListener(this, action))
				.setNegativeButton(cancel, new DeleteCancelListener(this)).show();
	}
}

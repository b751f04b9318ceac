/*
 * Menu entry that toggles the model's upper flag each time it is performed. It keeps a local copy
 * of the flag, and its title names the action the next tap will take: the cancel title while upper
 * is set, the plain title otherwise.
 */
package com.solrano.widget.plugins.status;

import android.content.Context;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.menu.MenuItem2;

public class UpperItem extends MenuItem2 {

	/**
	 * Mirrors the model's flag; performClick flips the model and this copy together.
	 */
	private boolean upper;

	public UpperItem(Context context, DragViewItem item) {
		super(context);
		this.model = item;
		this.upper = this.model.getUpper();
		// Sets the title from the flag just read, so an item that is already upper starts with the
		// cancel title.
		updateTitle();
	}
	public void updateTitle(){
		if(upper){
			title = context.getResources().getString(WidgetResources.String.item_upper_cancel);
		}else{
			title = context.getResources().getString(WidgetResources.String.item_upper);
		}
	}

	@Override
	public void init() {
		type = 4115;
		title = context.getResources().getString(WidgetResources.String.item_upper);
		checked = true;
	}

	@Override
	public void performClick() {
		// Without a model, performClick does nothing and the title stays the same.
		if(this.model!=null){
			// Writes the negated value to the model before the local copy is flipped, so both end
			// up equal and the title follows them.
			this.model.setUpper(!upper);
			upper = !upper;
			updateTitle();
		}
	}

}

/*
 * Handles taps on entries of the two drop-down lists that GraphStyleItem builds. It first marks
 * the tapped entry as selected in its DropDowmLayout. Then, only when that layout reports itself
 * expanded, it writes the matching display mode or storage type into the owner's settings as a
 * 1-based code. Choosing the text display shows the label section, and choosing either of the
 * other displays shows the graph section.
 */
package com.solrano.widget.graph2;

import android.view.View;
import android.view.ViewGroup;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.views.DropDowmLayout;

class DropDownClickListener implements View.OnClickListener {

	/**
	 * The item whose settings and visibility this listener changes; one instance serves both
	 * drop-downs.
	 */
	final GraphStyleItem owner;

	DropDownClickListener(GraphStyleItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null && parent instanceof DropDowmLayout) {
			DropDowmLayout slibingDropDownView = (DropDowmLayout)parent;
			slibingDropDownView.selectItem(view.getId());
		}
		boolean expanded = ((DropDowmLayout) parent).isExpanded();
		// Tap ids are compared against the string resource ids that createDropDown used to build
		// the entries.
		if (expanded) {
			// Codes 1 to 3 follow the order of the ids handed to createDropDown, which preselects
			// index code minus 1, so code 2 here is the second entry there.
			if (view.getId() == WidgetResources.String.child_text_text) {
				this.owner.settings.setViewDisplay(1);
				this.owner.updateVisibility(true);
			} else if (view.getId() == WidgetResources.String.child_shape_circular) {
				this.owner.settings.setViewDisplay(2);
				this.owner.updateVisibility(false);
			} else if (view.getId() == WidgetResources.String.line) {
				this.owner.settings.setViewDisplay(3);
				this.owner.updateVisibility(false);
			} else if (view.getId() == WidgetResources.String.internal_storage) {
				this.owner.settings.setStorageType(1);
			} else if (view.getId() == WidgetResources.String.internal_sdcard) {
				this.owner.settings.setStorageType(2);
			} else if (view.getId() == WidgetResources.String.external_sdcard) {
				this.owner.settings.setStorageType(3);
			}
		}
	}

}

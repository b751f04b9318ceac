/*
 * Toggles one option of the graph style for the switch row it was built for. It reads the current
 * style bitmask from the owner's settings, flips the flag named by id and updates the row's check
 * icon. Then it rebuilds the whole mask from the three flags and stores it. The show-label switch
 * instead flips a separate boolean and leaves the mask untouched.
 */
package com.solrano.widget.graph2;

import android.view.View;
import android.widget.ImageView;

import com.solrano.widget.WidgetResources;

class GraphClickListener implements View.OnClickListener {

	final GraphStyleItem owner;
	/**
	 * The string resource id the row was built from; GraphStyleItem also uses it as the switch
	 * view's id.
	 */
	final int id;
	final ImageView view;

	GraphClickListener(GraphStyleItem owner, int id, ImageView setView) {
		this.owner = owner;
		this.id = id;
		this.view = setView;
	}

	@Override
	public void onClick(View v) {
		// Reread on every tap so each toggle starts from the stored mask, not from a copy taken
		// when the view was built.
		int graphStyle = this.owner.settings.getGraphStyle();
		boolean gradientFlag = this.owner.hasFlag(graphStyle,
				16);
		boolean shadowFlag = this.owner.hasFlag(graphStyle,
				8);
		boolean fillFlag = this.owner.hasFlag(graphStyle,
				32);
		if (id == WidgetResources.String.gradient) {
			gradientFlag = !gradientFlag;
			this.owner.setCheckIcon(view, gradientFlag);
		} else if (id == WidgetResources.String.shadow) {
			shadowFlag = !shadowFlag;
			this.owner.setCheckIcon(view, shadowFlag);
		} else if (id == WidgetResources.String.fill) {
			fillFlag = !fillFlag;
			this.owner.setCheckIcon(view, fillFlag);
		} else if (id == WidgetResources.String.show_label) {
			this.owner.setCheckIcon(view, !this.owner.settings.getShowLabel());
			this.owner.settings
					.setShowLabel(!this.owner.settings.getShowLabel());
		}

		// Example: a stored 24 (gradient 16 plus shadow 8) with fill tapped becomes 16 | 8 | 32 =
		// 56. Bits other than 8, 16 and 32 are not carried over.
		if (id != WidgetResources.String.show_label) {
			int newGraphStyle = 0;
			if (gradientFlag) {
				newGraphStyle |= 16;
			}
			if (shadowFlag) {
				newGraphStyle |= 8;
			}
			if (fillFlag) {
				newGraphStyle |= 32;
			}
			this.owner.settings.setGraphStyle(newGraphStyle);
		}
	}

}

/*
 * Handles a MutiChooseView item click. When not choosing, it calls updateSelection(true,
 * selectedId) and tints the clicked TextView with the theme color. While choosing, it stores the
 * view's id as selectedId, calls updateSelection(false, ...) and notifies any itemListener.
 */
package com.lx.launcher.view;

import android.view.View;
import android.widget.TextView;

class MultiChooseClickListener implements View.OnClickListener {
	
	final MutiChooseView owner;
	
	MultiChooseClickListener(MutiChooseView multiChooseView) {
		this.owner = multiChooseView;
	}

	@Override
	public void onClick(View view) {
		if (!owner.choosing) {
			owner.updateSelection(true, owner.selectedId);
			TextView textView = (TextView) view;
			textView.setTextColor(owner.settings.getThemeColor());
		} 
		else {
			owner.selectedId = view.getId();
			owner.updateSelection(false, owner.selectedId);

			if (owner.itemListener != null) {
				owner.itemListener.onItemSelected(null, view,
						owner.selectedId, owner.getId());
			}
		}
	}
}

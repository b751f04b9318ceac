/*
 * Handles a tap on one row of CopyStyleItem's list. It moves the single check mark to this row's
 * icon and applies the text style of the item being edited to the text view that the row stands
 * for.
 */
package com.solrano.widget.plugins.status;

import android.view.View;
import android.widget.ImageView;

import com.solrano.widget.text.SimpleTextDragView;

class CopyStyleClickListener implements View.OnClickListener {

	final CopyStyleItem owner;
	/**
	 * The check icon of this row.
	 */
	final ImageView selectedImage;
	/**
	 * The text view listed in this row, which receives the style; the style itself comes from the
	 * owner.
	 */
	final SimpleTextDragView sourceView;

	CopyStyleClickListener(CopyStyleItem copyStyleItem,ImageView selectView, SimpleTextDragView styleView) {
		this.owner = copyStyleItem;
		this.selectedImage = selectView;
		this.sourceView = styleView;
	}

	@Override
	public void onClick(View v) {
		// selectedView is shared on the owner; the previous icon is unchecked first, so at most
		// one row shows a check.
		if (owner.selectedView != null) {
			owner.setCheckIcon(owner.selectedView, false);
		}
		owner.selectedView = selectedImage;
		owner.setCheckIcon(owner.selectedView, true);
		// textStyle is read from owner.changedInfo at tap time, not when the row was built.
		sourceView.setTextStyle(owner.changedInfo.textStyle);
	}

}

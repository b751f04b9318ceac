/*
 * Handles a tap on one letter cell of IndexDialog's grid: cells tagged true scroll the list to
 * that letter's section and close the dialog.
 */
package com.lx.launcher.view;

import android.view.View;

class IndexClickListener implements View.OnClickListener {
	
	final IndexDialog.IndexAdapter owner; 
	final char letter;
	
	IndexClickListener(IndexDialog.IndexAdapter adapter, char c) {
		this.owner = adapter;
		this.letter = c;
	}

	@Override
	public void onClick(View view) {
		// The tag is the Boolean that IndexAdapter.getView sets; cells tagged false ignore the
		// tap.
		if ((Boolean) view.getTag()) {
			int section = owner.dialog.indexAdapter.findSectionPosition(letter);
			owner.dialog.listView.setSelection(section);
			owner.dialog.dismiss();
		}
	}
	
}

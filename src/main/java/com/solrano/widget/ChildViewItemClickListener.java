/*
 * Selects the tapped row's parent in PickChildViewActivity, using the row id for the selection and
 * the position for the adapter's highlight.
 */
package com.solrano.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * 子视图项点击监听器
 * 
 */
class ChildViewItemClickListener implements AdapterView.OnItemClickListener {

	final PickChildViewActivity activity;

	ChildViewItemClickListener(PickChildViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectParent((int) id);
		activity.parentAdapter.setSelectedIndex(position);
		// Redraws the list so the new highlight shows.
		activity.parentAdapter.notifyDataSetChanged();
	}
}

/*
 * Builds a 6x6 picker of cell sizes for a grid host and marks the cell that matches the host's
 * current count. On a click it splits the clicked cell's tag into two values and passes them to
 * the host's setPosition.
 */
package com.solrano.widget.menu.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.app.common.util.LayoutUtils;
import com.solrano.widget.WidgetFiles;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewHost;
import com.solrano.widget.menu.MenuItem2;
import com.solrano.widget.views.CellSizeLayout;

public class CellSizeMenu extends MenuItem2 implements View.OnClickListener {

	public CellSizeMenu(Context context, DragViewHost model) {
		super(context);
		this.gridModel=model;
	}

	@Override
	public void init() {
		type = 4102;
		title = context.getResources().getString(
				WidgetResources.String.item_cell_size);
		enabled = true;
	}

	@Override
	public View createView() {
		// Both coordinates come from one packed count value, split by highNibble and lowNibble.
		int row = WidgetFiles.highNibble(gridModel.getCount());
		int col = WidgetFiles.lowNibble(gridModel.getCount());
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(WidgetResources.Layout.menu_cell_size,
				null);

		// 6x6 grid of cells, looked up by the ids "cell0" .. "cell35"
		for (int i = 0; i < 36; ++i) {
			// Cells map row-major from 1: index 0 is (1,1), index 7 is 7/6+1=2 and 7%6+1=2, and
			// index 35 is (6,6).
			int r = i / 6 + 1;
			int c = i % 6 + 1;
			String cellLayoutId = "cell" + i;
			CellSizeLayout cellLayout = (CellSizeLayout) layout.findViewById(LayoutUtils.getResourceId(context,cellLayoutId, "id"));
			cellLayout.setCellSize(r, c);
			cellLayout.setTag(cellLayout.getSize());
			cellLayout.setOnClickListener(this);
			if(r == row && c == col){
				cellLayout.setSelected(true);
			}
		}

		return layout;
	}

	@Override
	public void onClick(View view) {
		// The tag set in createView is read back here; its high part goes first to setPosition and
		// its low part second.
		int position = (Integer)view.getTag();
		int col = WidgetFiles.highNibble(position);
		int row = WidgetFiles.lowNibble(position);

		gridModel.setPosition(col, row);
	}

}

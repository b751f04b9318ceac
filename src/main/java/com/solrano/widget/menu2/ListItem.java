/*
 * Menu entry that lists the host's drag views, one text row per view, under a heading. Each row
 * label joins the parent widget title, a colon string and the child title found through
 * WidgetRegistry. A DragViewClickListener ties each row to its view.
 */
package com.solrano.widget.menu2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewHost;
import com.solrano.widget.api.WidgetItem;
import com.solrano.widget.api.WidgetRegistry;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.menu.MenuItem2;

import java.util.List;

public class ListItem extends MenuItem2 {
	public ListItem(Context context, DragViewHost model) {
		super(context);
		gridModel = model;
	}

	@Override
	public void init() {
		type = 36867;
		title = context.getResources().getString(WidgetResources.String.item_list);
		enabled = true;

	}

	@Override
	public View createDragView(List<DragView> views) {
		// Left, top and bottom padding only, so rows run to the right edge.
		int paddingV = (int) LayoutUtils.dimensionToPixels(context, 15);
		LinearLayout root = new LinearLayout(context);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(paddingV, paddingV, 0, paddingV);

		TextView head = new TextView(context);
		head.setText(WidgetResources.String.item_list);
		head.setTextColor(0xffb5b5b5);
		head.setTextSize(16);
		head.setSingleLine();
		root.addView(head);

		// A null or empty list yields just the heading.
		if (views != null && views.size() > 0) {
			int topM = (int) LayoutUtils.dimensionToPixels(context, 10);
			for (DragView view : views) {
				StringBuilder sb = new StringBuilder();
				// The child lookup uses the full index, while the parent lookup uses it shifted
				// right by 8. For example, index 0x0203 looks up parent 0x02 and child 0x0203.
				int id = view.getViewIndex();
				// the bits above the lowest byte identify the parent widget
				WidgetItem parent = WidgetRegistry.findParentItem(id>>8);
				// A missing registry entry leaves its part out. A view with neither entry still
				// gets an empty but clickable row.
				if(parent !=null){
					sb.append(context.getString(parent.titleRes));
					sb.append(context.getString(WidgetResources.String.colon));
				}
				WidgetItem item = WidgetRegistry.findChildItem(id);
				if (item != null) {
					sb.append(context.getString(item.titleRes));
				}
				root.addView(createItemView(sb.toString(), view, topM));
			}
		}
		return root;
	}

	/**
	 * top is applied as top padding, which spaces the rows 10 units apart.
	 */
	private View createItemView(String text, DragView view, int top) {
		TextView item = new TextView(context);
		item.setTextColor(0xffffffff);
		item.setTextSize(18);
		item.setSingleLine();
		item.setText(text);
		item.setPadding(0, top, 0, 0);
		item.setOnClickListener(new DragViewClickListener(this,view));
		return item;
	}

}

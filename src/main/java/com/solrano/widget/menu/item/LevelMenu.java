/*
 * Offers four buttons that move an item one level back or forward, or to the top or bottom, by
 * passing a code from 1 to 4 to the item's setBorder.
 */
package com.solrano.widget.menu.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.menu.MenuItem2;

public class LevelMenu extends MenuItem2 implements View.OnClickListener {

	private Button nextButton;
	private Button prevButton;
	private Button topButton;
	private Button bottomButton;
	
	public LevelMenu(Context context, DragViewItem model) {
		super(context);
		this.model = model;
	}
	
	@Override
	public void init() {
		type = 4099;
		title = context.getResources().getString(WidgetResources.String.item_level);
		enabled = true;
	}

	@Override
	public View createView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The button fields are filled again on each createView call, replacing any from an
		// earlier view.
		View layout = inflater.inflate(WidgetResources.Layout.menu_level, null);
		prevButton = (Button) layout.findViewById(WidgetResources.ViewId.move_prev);
		nextButton = (Button) layout.findViewById(WidgetResources.ViewId.move_next);
		topButton = (Button) layout.findViewById(WidgetResources.ViewId.move_top);
		bottomButton = (Button) layout.findViewById(WidgetResources.ViewId.move_bottom);
		
		// All four buttons share this object as their listener, so onClick tells them apart by
		// view id.
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		topButton.setOnClickListener(this);
		bottomButton.setOnClickListener(this);
		
		return layout;
	}

	/**
	 * A view with any other id is ignored; each click sends exactly one code, such as 3 for the
	 * top button.
	 */
	@Override
	public void onClick(View view) {
		// 1: one level back, 2: one level forward, 3: to top, 4: to bottom
		if(view.getId() == WidgetResources.ViewId.move_prev){
			model.setBorder(1);
		}else if(view.getId() == WidgetResources.ViewId.move_next){
			model.setBorder(2);
		}else if(view.getId() == WidgetResources.ViewId.move_top){
			model.setBorder(3);
		}else if(view.getId() == WidgetResources.ViewId.move_bottom){
			model.setBorder(4);
		}
	}

}

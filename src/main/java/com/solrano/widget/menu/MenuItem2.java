/*
 * Default menu entry: the constructor stores the context and then runs init(), onClick forwards to
 * performClick, and the view factories return null until a subclass overrides them. setCheckIcon
 * swaps between a check and an uncheck icon.
 */
package com.solrano.widget.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solrano.widget.PopupCallback;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewHost;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.dragview.DragView;

import java.util.List;

public class MenuItem2 extends MenuItemBase {

	public MenuItem2(Context context) {
		this.context = context;
		// init() runs inside this constructor, before any subclass constructor body, so overrides
		// must not use model or gridModel, which subclasses assign afterwards.
		init();
	}

	public void init() {

	}

	@Override
	public void onClick() {
		performClick();
	}

	public void performClick() {

	}

	public void execute(PopupCallback action) {

	}

	public View createView() {
		return null;
	}
	
	public View createDragView(List<DragView> list){
		return null;
	}
	
	public void setCheckIcon(ImageView button, boolean isChecked) {
		if (isChecked) {
			button.setImageResource(WidgetResources.Drawable2.wp8_widget_ico_check);
		} else {
			button.setImageResource(WidgetResources.Drawable2.wp8_widget_ico_uncheck);
		}
	}
	
	public DragViewItem model;
	public DragViewHost gridModel;
	public boolean checked;
	public boolean enabled;
}

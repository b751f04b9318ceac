/*
 * Lets the user attach an intent, the hotspot, to an item. createView shows a choose button when
 * the item has no intent, and otherwise a row with the saved name and a delete icon. Choosing
 * calls the item's bind with request code 257 and this listener. onActivityResult then stores the
 * returned intent and title in the item and switches the row into view.
 */
package com.solrano.widget.menu.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.widget.ActivityResultListener;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.menu.MenuItem2;

public class HotspotMenu extends MenuItem2 implements ActivityResultListener {
	
	private Button chooseButton;
	private ImageView deleteButton;
	/**
	 * Package-visible so ClearHotspotListener can blank it.
	 */
	TextView nameView;
	private LinearLayout hotspotLayout;

	public HotspotMenu(Context context, DragViewItem model) {
		super(context);
		this.model = model;
	}

	@Override
	public void init() {
		type = 4101;
		title = context.getResources().getString(WidgetResources.String.item_hotspot);
		enabled = true;
	}

	@Override
	public View createView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(WidgetResources.Layout.menu_hotspot, null);
		chooseButton = (Button) layout.findViewById(WidgetResources.ViewId.choose_hotspot);
		deleteButton = (ImageView) layout.findViewById(WidgetResources.ViewId.delete_hotspot);
		nameView = (TextView) layout.findViewById(WidgetResources.ViewId.hotspot_name);
		hotspotLayout = (LinearLayout) layout.findViewById(WidgetResources.ViewId.ll_hotspot);
		
		// Must run after the lookups above, since it changes the visibility of both the choose
		// button and the hotspot row.
		setHotspotVisible(model.isIntentEmpty());

		nameView.setText(model.getIntentName());
		
		chooseButton.setOnClickListener(new ChooseHotspotListener(this));
		deleteButton.setOnClickListener(new ClearHotspotListener(this));
		return layout;
	}
	
	/**
	 * true shows only the choose button and false only the hotspot row; callers pass true when no
	 * intent is set.
	 */
	public void setHotspotVisible(boolean isSelected){
		if(isSelected){
			chooseButton.setVisibility(View.VISIBLE);
			hotspotLayout.setVisibility(View.GONE);
		}else{
			chooseButton.setVisibility(View.GONE);
			hotspotLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 257 is the request code passed by pickHotspot()
		if (requestCode == 257) {

			if (resultCode == Activity.RESULT_OK) {

				if (data != null) {
					// A result without the info.intent extra is ignored entirely; the title extra
					// is not checked and may be null.
					Intent intent = (Intent) data.getParcelableExtra("info.intent");
					if (intent != null) {

						String strIntentName = data.getStringExtra("info.title");
						
						model.setIntentName(strIntentName);
						model.setIntent(intent);
						
						nameView.setText(strIntentName);
						setHotspotVisible(false);
					}
				}
			}
		}
	}

	final void pickHotspot() {
		model.bind(257, this);
	}
}

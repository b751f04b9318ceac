/*
 * Grid adapter that shows one square color panel per ConfigItem, filled with that item's value.
 * Panel size is derived from the screen width so that four panels fit across.
 */
package com.lx.launcher.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.talnotor.colorpick.ColorPanelView;
import com.app.common.util.LayoutUtils;
import com.lx.launcher.setting.bean.ConfigItem;

import java.util.ArrayList;

public class ColorPanelAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<ConfigItem> configItems;
	int panelSize;
	
	public ColorPanelAdapter(Context c, ArrayList<ConfigItem> b, int sidePadding) {
		context = c;
		configItems = b;
		// Example: a 1080 px screen with 12 dp of 36 px gives (1080 - 180) / 4 = 225 px, leaving
		// five gaps for four columns.
		int width = c.getResources().getDisplayMetrics().widthPixels - (int)LayoutUtils.dimensionToPixels(c, 12.0F) * 5;
		panelSize = width / 4;
	}

	@Override
	public int getCount() {
		
		return configItems.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Items and ids are not exposed; a row's color comes only from configItems by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColorPanelView panelView = (ColorPanelView) convertView;
		if (panelView == null) {
			panelView = new ColorPanelView(context);
			panelView.setLayoutParams(new AbsListView.LayoutParams(panelSize, panelSize));
		}
		// Recycled panels are recolored on every bind, so no stale color remains.
		panelView.setColor(configItems.get(position).getValue());
		return panelView;
	}

}

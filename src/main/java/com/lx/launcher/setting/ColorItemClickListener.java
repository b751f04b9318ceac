/*
 * Turns a tap on a preset color row into a picker result: the tapped position indexes the shared
 * ConfigItem list, and that item's value and name go to returnColor.
 */
package com.lx.launcher.setting;

import android.view.View;
import android.widget.AdapterView;

import com.lx.launcher.setting.bean.ConfigItem;

import java.util.ArrayList;

class ColorItemClickListener implements AdapterView.OnItemClickListener {
	final ColorPickerAct colorPickerAct;
	/**
	 * Raw list: each element must be a ConfigItem in the same order as the rows, or the casts
	 * below throw or return the wrong color.
	 */
	final ArrayList colors;

	ColorItemClickListener(ColorPickerAct colorPickerAct, ArrayList colors) {
		this.colorPickerAct = colorPickerAct;
		this.colors = colors;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int i = ((ConfigItem)this.colors.get(position)).getValue();
		String str = ((ConfigItem)this.colors.get(position)).getName();
		this.colorPickerAct.returnColor(i, str);
	}
}

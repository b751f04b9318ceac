/*
 * Handles clicks on AppChooseAdapter check boxes. It reads the app from the box tag and its data
 * position from the box id. Then it either flips the app's hidden value and stores the app through
 * the launcher model, or toggles the position's selection and adds or removes its short component
 * string. The adapter is refreshed afterwards so rows rebind.
 */
package com.lx.launcher.setting.adapter;

import android.content.ComponentName;
import android.view.View;

import com.talnotor.app.model.AppInfo;
import com.lx.launcher.AnallApp;

class AppChooseClickListener implements View.OnClickListener {
	
	final AppChooseAdapter adapter;
	
	AppChooseClickListener(AppChooseAdapter a) {
		adapter = a;
	}
	
	@Override
	public void onClick(View v) {
		AppInfo data = (AppInfo) v.getTag();
		// Untagged boxes, such as the shortcut row's, are ignored.
		if (data != null) {
			ComponentName component;
			int position = v.getId();
			if (!adapter.toggleHiddenMode) {
				// 1 - hidden maps 0 to 1 and 1 to 0, and the check state follows the new value.
				data.hidden = 1 - data.hidden;
				AnallApp.getInstance().getLauncherModel().addAppInfo(data);
				adapter.checkedStates.put(position, data.hidden != 0);
			} else {
				boolean itemChecked = !adapter.checkedStates.get(position);
				adapter.checkedStates.put(position, itemChecked);
				component = data.intent.getComponent();
				if (component != null) {
					if (itemChecked) {
						adapter.selectedComponents.add(component.toShortString());
					} else {
						// Drops the first string equal to this component.
						adapter.selectedComponents.remove(component
								.toShortString());
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

}

/*
 * Dispatches taps in the custom-widget picker on the tapped view's id, which for positive ids also
 * serves as a flag value.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.View;

import com.solrano.widget.EditWidgetActivity;
import com.lx.launcher8pro2.R;

class AddDiyWidgetClickListener implements View.OnClickListener {
	final AddDiyWidgetAct activity;

	AddDiyWidgetClickListener(AddDiyWidgetAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 16384) {
			activity.pickContact();
		} else {
			// Positive ids other than 16384 are OR-ed into specialType, id 0 installs the
			// WidgetItem kept under tag_first, and negative ids open EditWidgetActivity.
			if (v.getId() > 0) {
				activity.specialType = activity.specialType | v.getId();
			} else if (v.getId() == 0) {
				activity.installWidget((AddDiyWidgetAct.WidgetItem) v.getTag(R.id.tag_first));
			} else {
				activity.startActivity(new Intent(activity, EditWidgetActivity.class));
			}
			// The picker stays open only after id 0 or 16384, and every other id finishes it.
			if (v.getId() != 0) {
				activity.finish();
			}
		}
	}
}

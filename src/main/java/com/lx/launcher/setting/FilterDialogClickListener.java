/*
 * Handles clicks in the app filter popup of FolderAppPickAct. Each filter button sets filterMode
 * (0 all, 1 in folder, 2 not in folder, 3 by folder intents, 4 hidden), asks the adapter to
 * refilter, updates the preview label and dismisses the popup. The hidden-apps button first checks
 * a lock and, when locked, starts the password screen instead of switching mode. Modes 0 to 3 pass
 * the activity's showHidden flag to the adapter.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.View;

import com.lx.launcher8pro2.R;

class FilterDialogClickListener implements View.OnClickListener {
	final FolderAppPickAct filterAct;

	FilterDialogClickListener(FolderAppPickAct filterAct) {
		this.filterAct = filterAct;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Id 19 toggles the popup instead of choosing a filter.
		case 19:
			this.filterAct.toggleFilterPopup();
			break;
		case R.id.dialog_filter_btn_01:
			// Refilter only when the mode changes; picking the current mode just closes the popup.
			if (this.filterAct.filterMode != 0) {
				this.filterAct.filterMode = 0;
				this.filterAct.adapter.filterAll(this.filterAct.showHidden);
				this.filterAct.previewAllView.setText(R.string.preview_all_app);
			}
			this.filterAct.filterPopup.dismiss();
			break;
		case R.id.dialog_filter_btn_02:
			if (this.filterAct.filterMode != 1) {
				this.filterAct.filterMode = 1;
				this.filterAct.adapter.filterInFolder(this.filterAct.showHidden);
				this.filterAct.previewAllView.setText(R.string.preview_selected_app);
			}
			this.filterAct.filterPopup.dismiss();
			break;
		case R.id.dialog_filter_btn_03:
			if (this.filterAct.filterMode != 2) {
				this.filterAct.filterMode = 2;
				this.filterAct.adapter.filterNotInFolder(this.filterAct.showHidden);
				this.filterAct.previewAllView.setText(R.string.preview_missed_app);
			}
			this.filterAct.filterPopup.dismiss();
			break;
		case R.id.dialog_filter_btn_04:
			if (this.filterAct.filterMode != 3) {
				this.filterAct.filterMode = 3;
				this.filterAct.adapter.filterByFolderIntents(this.filterAct.showHidden);
				this.filterAct.previewAllView.setText(R.string.preview_filter_apps);
			}
			this.filterAct.filterPopup.dismiss();
			break;
		case R.id.dialog_filter_btn_05:
			// Hidden apps ask for the password first when one is set
			if (this.filterAct.isHiddenLocked()) {
				Intent intent = new Intent(this.filterAct, HiddenAppPwdAct.class);
				// Request 1001 goes to FolderAppPickAct's result handling; filterMode is left
				// unchanged here.
				this.filterAct.startActivityForResult(intent, 1001);
				this.filterAct.filterPopup.dismiss();
				break;
			}
			if (this.filterAct.filterMode != 4) {
				this.filterAct.filterMode = 4;
				// filterHidden takes no flag; showHidden turns true only on entering this mode, so
				// filters chosen afterwards receive true.
				this.filterAct.adapter.filterHidden();
				this.filterAct.previewAllView.setText(R.string.preview_hidden_apps);
				this.filterAct.showHidden = true;
			}
			this.filterAct.filterPopup.dismiss();
			break;
		default:
			break;
		}
	}
}

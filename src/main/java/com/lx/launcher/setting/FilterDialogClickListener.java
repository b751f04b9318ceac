package com.lx.launcher.setting;

import android.content.Intent;
import android.view.View;

import com.lx.launcher8pro2.R;

/**
 * Each button sets filterMode 0 to 4 together with the matching adapter view and label. It skips
 * the reload when that mode is already active, then closes the dialog.
 */
class FilterDialogClickListener implements View.OnClickListener {
	final FolderAppPickAct filterAct;

	FilterDialogClickListener(FolderAppPickAct filterAct) {
		this.filterAct = filterAct;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Id 19 only refreshes the status bar service and leaves the dialog open.
		case 19:
			this.filterAct.updateStatusBarService();
			break;
		case R.id.dialog_filter_btn_01:
			if (this.filterAct.filterMode != 0) {
				this.filterAct.filterMode = 0;
				this.filterAct.appAdapter.showAllApps(this.filterAct.showHidden);
				this.filterAct.filterLabel.setText(R.string.preview_all_app);
			}
			this.filterAct.filterDialog.dismiss();
			break;
		case R.id.dialog_filter_btn_02:
			if (this.filterAct.filterMode != 1) {
				this.filterAct.filterMode = 1;
				this.filterAct.appAdapter.showSelectedApps(this.filterAct.showHidden);
				this.filterAct.filterLabel.setText(R.string.preview_selected_app);
			}
			this.filterAct.filterDialog.dismiss();
			break;
		case R.id.dialog_filter_btn_03:
			if (this.filterAct.filterMode != 2) {
				this.filterAct.filterMode = 2;
				this.filterAct.appAdapter.showMissedApps(this.filterAct.showHidden);
				this.filterAct.filterLabel.setText(R.string.preview_missed_app);
			}
			this.filterAct.filterDialog.dismiss();
			break;
		case R.id.dialog_filter_btn_04:
			if (this.filterAct.filterMode != 3) {
				this.filterAct.filterMode = 3;
				this.filterAct.appAdapter.showFilterApps(this.filterAct.showHidden);
				this.filterAct.filterLabel.setText(R.string.preview_filter_apps);
			}
			this.filterAct.filterDialog.dismiss();
			break;
		case R.id.dialog_filter_btn_05:
			// Hidden apps ask for the password first when one is set
			if (this.filterAct.isHiddenPwdRequired()) {
				// The mode is left unchanged here; the password screen is started with request
				// code 1001 instead.
				Intent intent = new Intent(this.filterAct, HiddenAppPwdAct.class);
				this.filterAct.startActivityForResult(intent, 1001);
				this.filterAct.filterDialog.dismiss();
				break;
			}
			if (this.filterAct.filterMode != 4) {
				this.filterAct.filterMode = 4;
				this.filterAct.appAdapter.showHiddenApps();
				this.filterAct.filterLabel.setText(R.string.preview_hidden_apps);
				// Nothing here resets showHidden, so the other modes keep passing true to the
				// adapter after this one.
				this.filterAct.showHidden = true;
			}
			this.filterAct.filterDialog.dismiss();
			break;
		default:
			break;
		}
	}
}

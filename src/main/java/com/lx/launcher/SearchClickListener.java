/*
 * Routes clicks on the launcher's search and grid controls. The search icon runs a search, the
 * sort button opens the sort menu, either settings button opens SettingAct, and any other view
 * switches the grid into search mode.
 */
package com.lx.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lx.launcher.setting.SettingAct;
import com.lx.launcher8pro2.R;

class SearchClickListener implements View.OnClickListener {
	
	final AnallLauncher launcher;
	
	SearchClickListener(AnallLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_search) {
			launcher.doSearch();
		} else if (view.getId() == R.id.launcher_grid_sort) {
			launcher.showSortMenu();
		} else if (view.getId() == R.id.launcher_grid_setting || view.getId() == R.id.launcher_sidebar_settting) {
			launcher.startActivity(new Intent(launcher, SettingAct.class));
		} else {
			// Entering search mode shows an empty search box, marks the adapter as searching and
			// clears the grid filter. It then switches to grid style 0 and hides the left layout.
			// Focus is requested again after those layout changes, so the box still has focus when
			// the keyboard is forced up.
			launcher.searchEdit.setVisibility(View.VISIBLE);
			launcher.searchEdit.requestFocus();
			launcher.searchEdit.setText("");
			launcher.searchIcon.setVisibility(View.VISIBLE);
			launcher.appAdapter.setSearching(true);
			launcher.appGrid.setFilterText("");
			
			launcher.setAppGridStyle(0);
			launcher.leftLayout.setVisibility(View.GONE);
			launcher.searchEdit.requestFocus();
			InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(launcher.searchEdit, InputMethodManager.SHOW_FORCED);
		}
		
	}
	
}

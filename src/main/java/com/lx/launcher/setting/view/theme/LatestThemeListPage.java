/*
 * Requests the theme list for the category id in the launching intent's extras, zero when there
 * are none, with "hot", getSortType() and a fourth argument of 0.
 */
package com.lx.launcher.setting.view.theme;

import android.app.Activity;

import com.lx.launcher.api.ThemeApi;

public class LatestThemeListPage extends ThemeListPage {

	public LatestThemeListPage(Activity activity) {
		super(activity);
	}

	@Override
	protected void loadThemes(boolean pirce) {
	    int categoryId = 0;
        if(extras != null){
            categoryId = extras.getInt("category_id");
        }
		ThemeApi.getInstance(getActivity()).listThemes(categoryId, "hot", getSortType(), 0,
				getRequestCallback());
	}

}

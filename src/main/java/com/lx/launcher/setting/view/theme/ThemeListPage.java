/*
 * Base for grid pages of themes; subclasses only choose the request, in loadThemes. initData
 * injects the grid and keeps the launching intent's extras, from which subclasses read the
 * category. Each loadContent call sends a request while the grid is still empty. Type 3 responses
 * fill the adapter: page 1 replaces the items, later pages append, and empty pages are ignored. A
 * tap opens the detail activity for the tapped theme.
 */
package com.lx.launcher.setting.view.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lx.launcher.adapter.ThemeListAdapter;
import com.lx.launcher.api.ApiUtils;
import com.lx.launcher.model2.PageResult;
import com.lx.launcher.model2.ThemeInfo;
import com.lx.launcher.setting.ThemeDetailActivityV2;
import com.lx.launcher.setting.view.base.NetworkPage;
import com.lx.launcher8pro2.R;
import com.lansavik.general.base.http.ResponseResult;

import java.util.List;

import org.apache.http.Header;

import z.hol.inject.ViewInjector;
import z.hol.inject.annotation.InjectView;

public abstract class ThemeListPage extends NetworkPage implements
		AdapterView.OnItemClickListener {
	
	@InjectView(id = R.id.list)
	private GridView gridView;

	private ThemeListAdapter adapter;

	Bundle extras;

	public ThemeListPage(Activity activity) {
		super(activity);
	}

	@Override
	public void initData() {
		// Injection is given ThemeListPage.class, the class that declares the grid field, rather
		// than the subclass.
		ViewInjector.inject(getView2(), ThemeListPage.class, this);
		gridView.setOnItemClickListener(this);
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			extras = intent.getExtras();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_theme_list;
	}

	@Override
	public void loadContent() {
		super.loadContent();
		// Unlike onLoad, this check runs on every call, so a page that has received nothing yet
		// asks again each time loadContent is called.
		if (adapter == null || adapter.isEmpty()) {
			loadThemes(true);
		}
	}

	protected abstract void loadThemes(boolean p);

	@Override
	public void onSuccess(int typeId, int responseCode, Header[] headers,
			ResponseResult result) {
		switch (typeId) {
		case 3: {
			if (ApiUtils.isNonNull(result)) {
				PageResult page = (PageResult) result.getPayload();
				if (!page.isEmpty()) {
					boolean replace = page.pageNo == 1;

					setThemes(page.items, replace);
				}
			}
			break;
		}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter != null) {
			ThemeInfo theme = (ThemeInfo) adapter.getItem(position);
			if (theme != null) {
				openThemeDetail(theme);
			}
		}
	}

	public void openThemeDetail(ThemeInfo theme) {
		// Shows the theme name as a toast before starting the detail activity.
		showToast("" + theme.getName());

		ThemeDetailActivityV2.start(getActivity(), theme);
	}

	private void setThemes(List<ThemeInfo> items, boolean replace) {
		if (adapter == null) {
			adapter = new ThemeListAdapter(getActivity(), items);
			gridView.setAdapter(adapter);
		} else {
			if (!replace) {
				adapter.addItems(items);
			} else {
				adapter.replaceItems(items);
			}
		}
	}

	/**
	 * The sort type passed by each subclass request shown here; it is 1 unless overridden.
	 */
	public int getSortType() {
		return 1;
	}

}

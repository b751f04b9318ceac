/*
 * Shows the user's shared themes in three tabs built from ThemeListPage types 3, 0 and 2, each
 * labelled with its count. The tab whose view is currentTabView receives onResume, activity
 * results and key presses, and onTabClicked loads that tab's content and bottom panels. On
 * destroy, cached bitmaps matching "MyShareThemeAct" are removed.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lx.launcher.setting.view.ThemeDetailPage;
import com.lx.launcher.setting.view.ThemeListPage;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;

public class MyShareThemeAct extends ViewPageAct {
	private ArrayList<ThemeDetailPage> tabs;
	private View currentTabView;
	
	@Override
	protected void initPages() {
		Intent intent=getIntent();
		int which=intent.getIntExtra("which_page", 0);
		String count=intent.getStringExtra("counts");
		String count1;
		String count2;
		String count3;
		// The "counts" extra must hold at least three comma-separated values; for example, "5,2,1"
		// gives "(5)", "(2)" and "(1)", and fewer parts throw an index error.
		if(!TextUtils.isEmpty(count)){
			String [] counts=count.split(",");
			count1 ="(" + counts[0] +")";
			count2 ="(" + counts[1] +")";
			count3 ="(" + counts[2] +")";
		}else{
			count1 ="(0)";
			count2 ="(0)";
			count3 ="(0)";
		}
		
		titleView.setText(R.string.i_shared_theme);
		
		// list types: passed, under audit, not passed
		tabs = new ArrayList<ThemeDetailPage>(3);
		tabs.add(new ThemeListPage(this, 3));
		tabs.add(new ThemeListPage(this, 0));
		tabs.add(new ThemeListPage(this, 2));
		
		addTab(getString(R.string.pass),tabs.get(0).getView2(),count1);
		addTab(getString(R.string.audit),tabs.get(1).getView2(),count2);
		addTab(getString(R.string.not_pass),tabs.get(2).getView2(),count3);
		// which_page must be 0 to 2, or pages.get throws.
		currentPage=which;
		onTabClicked(pages.get(which));
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (currentTabView != null) {
			for (ThemeDetailPage td : tabs) {
				if (currentTabView == td.getView2()) {
					td.onResume();
					break;
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		BitmapCache.removeMatching("MyShareThemeAct");
	}

	
	@Override
	protected void onTabClicked(View content) {
		currentTabView = content;
		
		for (ThemeDetailPage pv : tabs) {
			if (content == pv.getView2()) {
				setBottomLayouts(pv.getPanels());
				pv.loadContent();
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		boolean handled = false;
		
		for (ThemeDetailPage pv :tabs) {
			// Only the current tab's answer is kept; if no tab matches, handled stays false and
			// super gets the result.
			handled = (currentTabView == pv.getView2()) ? pv.onActivityResult(requestCode, resultCode, data) : handled;
		}
		
		if (!handled) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		for (ThemeDetailPage td : tabs) {
			// Any key is consumed while the current tab reports isChanged, so super and its
			// default back handling are skipped.
			handled = (currentTabView == td.getView2()) ? td.isChanged() | handled : handled;
		}
		
		return handled ? true : super.onKeyDown(keyCode, event);
	}
}

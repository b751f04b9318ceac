/*
 * Download manager screen with two DownloadListView tabs, mode 0 under the downloading title and
 * mode 1 under downloaded. currentView remembers the selected tab's view. Resume, activity results
 * and key presses go to the page whose getView2() is that view, and pause reaches every page.
 */
package com.lx.launcher.download;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;

import com.lx.launcher.setting.ViewPageAct;
import com.lx.launcher.setting.view.ThemeDetailPage;
import com.lx.launcher.view.DownloadListView;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;

public class DownloadAct extends ViewPageAct {
	
	
	/**
	 * Index 0 is the downloading page and index 1 the downloaded page, matching the tab order
	 * added below.
	 */
	private ArrayList<ThemeDetailPage> views;
	private View currentView;
	
	@Override
	protected void initPages() {
		
		titleView.setText(R.string.download_manager);
		
		views = new ArrayList<ThemeDetailPage>(2);
		views.add(new DownloadListView(this, 0));
		views.add(new DownloadListView(this, 1));
		
		addTab(getString(R.string.downloading), views.get(0).getView2());
		addTab(getString(R.string.downloaded), views.get(1).getView2());
		// Selecting the first tab here sets currentView and loads that page as soon as the screen
		// is built.
		onTabClicked(pages.get(0));
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (currentView != null) {
			for (ThemeDetailPage v : views) {
				if (currentView == v.getView2()) {
					v.onResume();
					break;
				} 
			}
		} 
	}
	
	@Override
	protected void onTabClicked(View view) {
		currentView = view;
		for (ThemeDetailPage v : views) {
			if (view == v.getView2()) {
				setBottomLayouts(v.getPanels());
				v.loadContent();
				break;
			} 
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		boolean ret = false;
		for (ThemeDetailPage v : views) {
			if (currentView == v.getView2()) {
				// Without a break the loop keeps going, so ret holds the answer of the last
				// matching page; false falls through to the superclass.
				ret = v.onActivityResult(requestCode, resultCode, data);
			}
		}

		if (!ret) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean onKeyDown(int arg0, KeyEvent arg1) {
		boolean ret = false;
		if (views != null && views.size() > 0) {
			for (ThemeDetailPage v : views) {
				if (currentView == v.getView2()) {
					// A page that reports isChanged() consumes the key; otherwise the activity's
					// default handling runs.
					ret |= v.isChanged();
					break;
				}
			}
		}

		return ret ? true : super.onKeyDown(arg0, arg1);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		for (ThemeDetailPage v : views) {
			((DownloadListView) v).onPause();
		}
	}
}

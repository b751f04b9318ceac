/*
 * Hosts a set of BasePage tabs and routes activity events to the page whose view is current.
 * addPage records each page and adds its view as a tab. onTabClicked stores that view in
 * currentView, shows the page's panels and loads its content. Resume, result and key events then
 * go to the matching page. On destroy every page is detached and the bitmap cache is trimmed.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lx.launcher.setting.view.ThemeDetailPage;
import com.lx.launcher.setting.view.base.BasePage;
import com.lx.launcher.util.BitmapCache;

import java.util.ArrayList;

public class SimpleViewPageAct extends ViewPageAct {
	private ArrayList<BasePage> pageList = new ArrayList<BasePage>();
	private View currentView;

	@Override
	protected void initPages() {
		this.showHintAnim(111);
	}

	@Override
	protected void initExtra() {
		initViews();
	}

	public void initViews() {
		Intent intent = this.getIntent();
		int position = 0;
		if (intent != null) {
			position = intent.getIntExtra("page", position);
		}

		if (!pages.isEmpty()) {
			// Clamps the requested page into range: with three pages, 5 becomes 2 and -1 becomes
			// 0.
			position = position < 0 ? 0 : position >= pages.size() ? pages.size() - 1 : position;
			// setupPager opens the pager on currentPage.
			currentPage = position;
			// Calling onTabClicked directly makes the opening page load its panels and content
			// without a tap.
			onTabClicked(pages.get(position));
		}
	}

	protected void addPage(CharSequence title, BasePage page) {
		pageList.add(page);
		addTab(title.toString(), page.getView2());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page in view refreshes itself when the screen comes back (a theme list after a
		// delete).
		for (BasePage page : pageList) {
			if (currentView == page.getView2()) {
				page.onResume();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		for (BasePage page : pageList) {
			page.onDetach();
		}

		BitmapCache.removeNotMatching("AnallLauncher");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean isHandled = false;
		for (ThemeDetailPage page : pageList) {
			if (currentView == page.getView2()) {
				isHandled = page.onActivityResult(requestCode, resultCode, data);
			}
		}
		// Results that the current page does not consume fall through to the base activity.
		if (!isHandled) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onTabClicked(View view) {
		currentView = view;
		for (ThemeDetailPage page : pageList) {
			if (view == page.getView2()) {
				this.setBottomLayouts(page.getPanels());
				page.loadContent();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		for (ThemeDetailPage view : pageList) {
			if (currentView == view.getView2()) {
				// A page reporting isChanged consumes the key, so the key never reaches super;
				// back, for example, does not close the screen.
				isHandled = view.isChanged();
				break;
			}
		}
		if (!isHandled) {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}

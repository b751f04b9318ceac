/*
 * Declares the three page callbacks for subclasses and routes refresh to onFinish, so a page that
 * redraws in onFinish needs no refresh of its own.
 */
package com.lx.launcher.view;

import com.lx.launcher.setting.view.ThemeDetailPage;

/**
 * A tab page of DownloadManagerAct: a ThemeDetailPage that is also told when its screen leaves
 * (onItemDeselected), when it drops its adapter (onItemSelected) and when its data changed
 * (refresh, which redraws through onFinish).
 */
public abstract class AbstractViewCallback implements ThemeDetailPage {

	public abstract void onItemSelected();

	public abstract void onItemDeselected();

	public abstract void onFinish();

	public void refresh() {
		// A subclass that overrides refresh skips onFinish unless it calls super.
		onFinish();
	}
}

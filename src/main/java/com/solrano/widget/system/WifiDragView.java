/*
 * Shows the connected Wi-Fi network name as text, optionally preceded by a label. refresh reads
 * the SSID from WifiManager and rebuilds the text. It runs once at construction and again whenever
 * WifiDragRegistry notifies listeners; the view is registered only while attached to a window. The
 * label's visibility and text are kept in settings.open and settings.link.
 */
package com.solrano.widget.system;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.solrano.widget.DragLayer;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.dragview.Refreshable;
import com.solrano.widget.dragview.TextDragView;
import com.solrano.widget.info.BaseItemData;
import com.solrano.widget.info.TitledLinkData;

public class WifiDragView extends TextDragView implements Refreshable, WifiDragItem {
	private WifiManager wifiManager;
	private int viewIndex16;
	private TitledLinkData settings;// 属性设置的包装类
	private WifiDragRegistry refresher;
	private String ssid;

	public WifiDragView(Context context, DragLayer dragLayer, BaseItemData data, int viewIndex) {
		super(context, dragLayer, data, viewIndex);
		viewIndex16 = viewIndex;
		settings = (TitledLinkData) super.getChangedInfo();
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		refresher = WifiDragRegistry.getInstance();
		addCommonMenuItems(true);
		// Called last, after wifiManager has been assigned, because getWifiInfo reads it.
		refresh();
	}

	@Override
	public int getViewIndex() {
		return this.viewIndex16;
	}

	@Override
	public TitledLinkData getChangedInfo() {
		return settings;
	}

	@Override
	public TitledLinkData getDefaultChangedInfo() {
		if (settings != null) {
			return settings;
		} else {
			TitledLinkData defaultStatus = new TitledLinkData();
			applyDefaults(defaultStatus);
			settings = defaultStatus;
			return settings;
		}
	}

	public void applyDefaults(TitledLinkData status) {
		super.applyDefaults(status);
		// The label is shown by default.
		status.open = true;
	}

	public void getWifiInfo() {
		ssid = wifiManager.getConnectionInfo().getSSID();
		// 去掉SSID两侧的双引号
		if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 2) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
	}

	public void updateLayout() {
		StringBuilder sb = new StringBuilder();
		if (settings.open) {
			// An empty label is replaced by the connected_to string and written back into
			// settings, so the default is kept from then on.
			if (TextUtils.isEmpty(settings.link)) {
				settings.link = getContext().getString(WidgetResources.String.connected_to);
			}
			sb.append(settings.link);
		}
		sb.append(ssid);
		setText(sb.toString());
	}

	@Override
	protected void onAttachedToWindow() {
		// Registering only while attached means the shared registry does not refresh views that
		// are off screen or detached.
		refresher.addListener(this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		refresher.removeListener(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void refresh() {
		getWifiInfo();
		updateLayout();
	}

	public boolean getShowLabel() {
		return settings.open;
	}

	public void setShowLabel(boolean show) {
		settings.open = show;
		updateLayout();
	}

	public String getLabel() {
		return settings.link;
	}

	public void setLabel(String label) {
		settings.link = label;
		updateLayout();
	}

}

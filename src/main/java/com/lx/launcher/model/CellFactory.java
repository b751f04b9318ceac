/*
 * Single shared factory that turns a numeric cell type into model cells and their views. The low
 * 12 bits of a type pick the class in createCell and the view in createView. createDefaultCell
 * builds preset tiles with their intents, asset icons and spans. createWidgetCell builds
 * file-backed widget tiles after fitting their span to the column count. Every builder is
 * synchronized on the one instance.
 */
package com.lx.launcher.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.common.util.PrefUtils;
import com.solrano.widget.WidgetFileManager.WidgetData;
import com.lx.launcher.db.DatabaseHelper;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.CellView;
import com.lx.launcher.view.ClockCellView;
import com.lx.launcher.view.ContactCellView;
import com.lx.launcher.view.DiyWidgetCellView;
import com.lx.launcher.view.FolderCellView;
import com.lx.launcher.view.GalleryCellView;
import com.lx.launcher.view.SimpleCellView;
import com.lx.launcher.view.SingleContactCellView;
import com.lx.launcher.view.TimeCellView;
import com.lx.launcher8pro2.R;

import java.net.URISyntaxException;

public class CellFactory {
	private CellFactory() {
	}

	static CellFactory instance = null;

	/**
	 * Lazy singleton, synchronized so that two first callers cannot create two instances.
	 */
	public static synchronized CellFactory getInstance() {
		if (instance == null) {
			instance = new CellFactory();
		}
		return instance;
	}

	public synchronized ItemCell createCell(int resId) {
		ItemCell ret = null;
		// the low 12 bits hold the cell type
		int cellType = 0xfff & resId;
		// For 229413 (0x38025) the masked value is 37, which gives a DynCell; any value not listed
		// leaves ret null.
		switch (cellType) {
		case 0:
		case 1:
		case 7:
		case 8:
		case 9:
		case 17:
		case 18:
		case 33:
		case 34:
		case 35:
		case 128:
		case 129:
			// The full resId, not the masked value, is kept as the cell's type.
			ret = new AppCell(resId);
			break;
		case 32:
			ret = new IndexedCell(resId);
			break;
		case 3:
			ret = new FolderCell(resId);
			break;
		case 4:
			// Type 4 ignores resId and uses TimeCell's own default type.
			ret = new TimeCell();
			break;
		case 5:
		case 6:
		case 37:
			ret = new DynCell(resId);
			break;
		case 2:
			ret = new AppWidgetCell(resId);
			break;
		case 39:
			ret = new FileWidgetCell(resId);
			break;
		}
		return ret;
	}

	public synchronized ItemCell createDynCell(String title, Bitmap icon,
			String uri) {
		// 229413 masks to 37, so createView draws this cell with SingleContactCellView.
		DynCell ret = new DynCell(229413);
		ret.setIntentFromUri(uri);
		ret.icon = icon;
		ret.title = title;
		ret.gravity = 0x00000300;
		ret.setSpan(2, 2);
		return ret;
	}

	public synchronized ItemCell createDefaultCell(Context c, int cellType) {
		ItemCell ret = null;
		// cellType here is the already-masked value, and any type without a preset returns null.
		switch (cellType) {
		case 8: {
			AppCell cell = new AppCell();
			// The full type replaces AppCell's default after construction; 229384 masks to 8.
			cell.cellType = 229384;
			Intent i = new Intent("android.intent.action.MAIN");
			i.addCategory("android.intent.category.LAUNCHER");
			cell.intent = i;
			cell.iconType = 0;
			cell.title = c.getString(R.string.menu);
			cell.icon = LauncherUtil.loadAssetBitmap(c,"pic/menu.png");
			cell.gravity = 0x00000300;
			cell.setSpan(1, 1);
			ret = cell;
			break;
		}
		case 128: {
			AppCell cell = new AppCell();
			cell.cellType = 229504;
			Intent i = new Intent("android.intent.action.MAIN");
			i.addCategory("android.intent.category.LAUNCHER");
			cell.intent = i;
			cell.iconType = 0;
			cell.title = c.getString(R.string.search_text);
			cell.icon = LauncherUtil.loadAssetBitmap(c,"pic/search.png");
			cell.gravity = 0x00000300;
			cell.appName = "1";
			cell.setSpan(1, 1);
			ret = cell;
			break;
		}
		case 7: {
			AppCell cell = new AppCell();
			cell.cellType = 229383;
			Intent i = new Intent("android.intent.action.MAIN");
			i.addCategory("android.intent.category.LAUNCHER");
			i.setClassName("com.lx.launcher.lock", "com.lx.launcher.lock.LockScreen");
			cell.intent = i;
			// Only this preset sets iconType 1 and keeps its asset path in iconPath; it sets no
			// title.
			cell.iconType = 1;
			cell.iconPath = "pic/lock.png";
			cell.icon = LauncherUtil.loadAssetBitmap(c,cell.iconPath);
			cell.backColor = -1764352;
			cell.gravity = 0x00000300;
			cell.setSpan(1, 1);
			ret = cell;
			break;
		}
		case 9: {
			AppCell cell = new AppCell();
			cell.cellType = 229385;
			Intent i = new Intent("android.intent.action.MAIN");
			i.addCategory("android.intent.category.LAUNCHER");
			cell.intent = i;
			cell.iconType = 0;
			cell.title = c.getString(R.string.theme_title);
			cell.icon = LauncherUtil.loadAssetBitmap(c,"pic/theme.png");
			cell.gravity = 0x00000300;
			cell.setSpan(1, 1);
			ret = cell;
			break;
		}
		case 4: {
			TimeCell cell = new TimeCell();
			// The time, gallery and contact presets take their intent from a URI stored in
			// preferences.
			String timeUri = PrefUtils.getString(
					c, "cell_time", "");
			cell.setIntentFromUri(timeUri);
			cell.backBitmap = LauncherUtil.loadAssetBitmap(c,
					"background/e_christmas_a02.jpg");
			cell.gravity = 0x00000300;
			cell.setSpan(4, 2);
			ret = cell;
			break;
		}
		case 5: {
			DynCell cell = new DynCell(229381);
			String intentGallery = PrefUtils.getString(
					c, "cell_gallery", "");
			cell.setIntentFromUri(intentGallery);
			cell.icon = LauncherUtil.loadAssetBitmap(c,"pic/picture.png");
			cell.title = c.getString(R.string.gallery);
			cell.gravity = 0x00000300;
			cell.setSpan(4, 2);
			ret = cell;
			break;
		}
		case 6: {
			DynCell cell = new DynCell(229382);
			String contactUri = PrefUtils.getString(
					c, "cell_contact",
					"");
			cell.setIntentFromUri(contactUri);
			cell.icon = LauncherUtil.loadAssetBitmap(c,"pic/contacts.png");
			cell.title =c.getString(R.string.contacts);
			cell.gravity = 0x00000300;
			cell.setSpan(2, 2);
			ret = cell;
			break;
		}
		case 32: {
			IndexedCell cell = new IndexedCell();
			Intent i = new Intent("android.intent.action.MAIN");
			i.addCategory("android.intent.category.LAUNCHER");
			cell.intent = i;
			cell.lightState = 0;
			cell.title =c.getString(R.string.flash_light);
			cell.iconOff = LauncherUtil.loadAssetBitmap(c,"pic/light.png");
			cell.iconOn = LauncherUtil.loadAssetBitmap(c,"pic/light_lit.png");
			cell.gravity = 0x00000300;
			cell.appName = "0,0,0";
			cell.setSpan(1, 1);
			ret = cell;
			break;
		}
		case 33: {
			AppCell cell = new AppCell();
			cell.cellType = 229409;
			Intent i = new Intent("android.intent.action.MAIN");
			i.addCategory("android.intent.category.LAUNCHER");
			cell.intent = i;
			cell.iconType = 0;
			cell.title = c.getString(R.string.top_app);
			cell.icon = LauncherUtil.loadAssetBitmap(c,"pic/market_2.png");
			cell.gravity = 0x00000300;
			cell.setSpan(1, 1);
			ret = cell;
			break;

		}
		case 17: {
			AppCell cell = new AppCell();
			cell.cellType = 229393;
			// The intent URI comes from resolveClockIntent, which can return an empty string.
			cell.setIntentFromUri(resolveClockIntent(c));
			cell.iconType = 0;
			cell.title = c.getString(R.string.analog_clock);
			cell.icon = LauncherUtil.loadAssetBitmap(c,"background/e_christmas_a02.jpg");
			cell.gravity = 0x00000301;
			cell.setSpan(2, 2);
			cell.appName = "clock/clock_3.png";
			ret = cell;
			break;
		}
		}
		return ret;
	}

	public synchronized ItemCell createWidgetCell(Context context,
			String label, String widgetName, WidgetData widgetData, int col) {
		// adjustSpan edits widgetData in place, so the caller's object also ends up with the
		// fitted span.
		widgetData = adjustSpan(widgetData, col);
		FileWidgetCell cell = new FileWidgetCell();
		cell.title = label;
		cell.gravity = 0x00000302;
		cell.backColor = widgetData.getChangedInfo().backColor;
		cell.appName = widgetName;
		cell.setSpan(widgetData.getChangedInfo().spanX, widgetData
				.getChangedInfo().spanY);
		cell.iconType = 0;
		cell.icon = LauncherUtil.loadAssetBitmap(context, "pic/android.png");
		cell.cellSpan = widgetData;
		return cell;
	}

	public synchronized CellView createView(Context context, ItemCell cell) {
		CellView ret = null;
		// Types 18, 34, 35 and 129 get an AppCell from createCell but have no case here, so they
		// return null, as unknown types do.
		int cellType = 0xfff & cell.cellType;
		switch (cellType) {
		case 0:
		case 1:
		case 7:
		case 8:
		case 9:
		case 33:
		case 128:
		case 32:
			ret = new SimpleCellView(context, cell);
			break;
		case 6:
			ret = new ContactCellView(context, cell);
			break;
		case 37:
			ret = new SingleContactCellView(context, cell);
			break;
		case 3:
			ret = new FolderCellView(context, cell);
			break;
		case 4:
			ret = new TimeCellView(context, cell);
			break;
		case 5:
			ret = new GalleryCellView(context, cell);
			break;
		case 17:
			ret = new ClockCellView(context, cell);
			break;
		case 39:
			ret = new DiyWidgetCellView(context, cell);
			break;
		case 2:
			ret = new CellView(context, cell);
			break;
		}
		return ret;
	}

	public static WidgetData adjustSpan(WidgetData widgetData, int col) {
		// Only a 4-column layout with a widget wider than 4 is changed; any other input is
		// returned untouched.
		if (col == 4 && widgetData.getChangedInfo().spanX > 4) {
			if (widgetData.getChangedInfo().spanX == widgetData
					.getChangedInfo().spanY) {

				widgetData.getChangedInfo().spanX = 4;
				widgetData.getChangedInfo().spanY = 4;
			} else if (widgetData.getChangedInfo().spanX == 6
					&& widgetData.getChangedInfo().spanY == 4) {

				// Three fixed 6-wide shapes map to set spans: 6x4 becomes 3x2, 6x3 becomes 4x2,
				// and 6x2 becomes 3x1.
				widgetData.getChangedInfo().spanX = 3;
				widgetData.getChangedInfo().spanY = 2;

			} // 宽:高==6:3 变成 4:2
			else if (widgetData.getChangedInfo().spanX == 6
					&& widgetData.getChangedInfo().spanY == 3) {

				widgetData.getChangedInfo().spanX = 4;
				widgetData.getChangedInfo().spanY = 2;

			} // 宽:高==6:2 变成 3:1
			else if (widgetData.getChangedInfo().spanX == 6
					&& widgetData.getChangedInfo().spanY == 2) {

				widgetData.getChangedInfo().spanX = 3;
				widgetData.getChangedInfo().spanY = 1;

			} else if (widgetData.getChangedInfo().spanX > widgetData
					.getChangedInfo().spanY) { // 宽大于高 按高的大小计算

				// Wider than tall: the height is scaled by 4/spanX before spanX is overwritten, so
				// the old width is used. 8x2 gives max(2*4/8,1)=1, so 4x1; 5x1 gives 0, which is
				// raised to 1.
				widgetData.getChangedInfo().spanY = Math.max(widgetData
						.getChangedInfo().spanY
						* 4 / widgetData.getChangedInfo().spanX, 1);
				widgetData.getChangedInfo().spanX = 4;
			} else {

				// Taller than wide: the width is scaled by 4/spanY with integer division, so 5x7
				// gives 5*4/7=2 and becomes 2x4.
				widgetData.getChangedInfo().spanX = Math.max(widgetData
						.getChangedInfo().spanX
						* 4 / widgetData.getChangedInfo().spanY, 1);
				widgetData.getChangedInfo().spanY = 4;
			}
		}
		return widgetData;
	}

	private String resolveClockIntent(Context context) {
		// A stored clock URI wins; otherwise the first resolvable entry of the alarm-app array is
		// used.
		String clockIntent = PrefUtils.getString(
				context, "cell_clock", "");
		if (TextUtils.isEmpty(clockIntent)) {
			PackageManager pm = context.getPackageManager();
			String[] alarmApps = context.getResources().getStringArray(
					R.array.cell_app_alarm);
			if (alarmApps != null && alarmApps.length != 0) {
				for (String app : alarmApps) {
					if (TextUtils.isEmpty(app)) {
						continue;
					}
					Intent intent = null;
					try {
						// Entries that fail to parse are skipped, so intent is never null when it
						// reaches isResolvable.
						intent = Intent.parseUri(app, 0);
						// Only intents that name a component are turned into MAIN/LAUNCHER
						// intents.
						if (intent.getComponent() != null) {
							intent.setAction(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
						}
					} catch (URISyntaxException ignored) {
						continue;
					}

					if (DatabaseHelper.isResolvable(pm, intent)) {
						return intent.toUri(0);
					}
				}
			}
			// With no stored URI and no resolvable entry, the result is an empty string.
			clockIntent = "";
		}
		return clockIntent;
	}

}

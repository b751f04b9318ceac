/*
 * Edits a folder's contents. It lists apps from allItems and checks each row whose component
 * matches an AppCell in the folder's item list. FolderClickListener adds or removes folder cells
 * as boxes toggle. Each filter method rebuilds visibleItems from allItems under its own rule and
 * refreshes the list. isInFolder also records the matching cell in matchedCell, which the click
 * listener reads right after calling it.
 */
package com.lx.launcher.setting.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotor.app.model.AppInfo;
import com.lx.launcher.AnallApp;
import com.lx.launcher.model.AppCell;
import com.lx.launcher.model.FolderCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher8pro2.R;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class FolderAppAdapter extends BaseAdapter {

	/**
	 * May be null. In that case folderItems is a fresh list tied to no folder, and
	 * filterByFolderIntents cannot run because it reads folder.id.
	 */
	FolderCell folder;
	private ArrayList<AppInfo> allItems;
	private ArrayList<AppInfo> visibleItems;
	private LayoutInflater inflater;
	AppCell matchedCell;
	ArrayList<AppCell> folderItems;

	public FolderAppAdapter(Activity activity, ArrayList<AppInfo> apps,
			ItemCell f, boolean isHidden) {
		inflater = activity.getLayoutInflater();
		allItems = apps;
		folder = (FolderCell) f;
		if (folder != null)
			folderItems = folder.items;
		if (folderItems == null)
			folderItems = new ArrayList<AppCell>();
		visibleItems = new ArrayList<AppInfo>();
		filterAll(isHidden);
	}

	/**
	 * After release getCount returns 0, but getItem, getView and the filters must not be called.
	 */
	public void release() {
		allItems.clear();
		allItems = null;
		visibleItems.clear();
		visibleItems = null;
	}

	@Override
	public int getCount() {
		return visibleItems == null ? 0 : visibleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private View.OnClickListener checkListener = new FolderClickListener(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_app_choose, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.item_image);
			holder.label = (TextView) convertView.findViewById(R.id.item_text);
			holder.check = (CheckBox) convertView.findViewById(R.id.item_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AppInfo item = visibleItems.get(position);
		holder.icon.setImageBitmap(item.icon);
		holder.label.setText(item.title);
		// Reset, listener and tag are set on every bind because a recycled row still carries the
		// previous app's state.
		holder.check.setChecked(false);
		holder.check.setOnClickListener(checkListener);
		holder.check.setTag(item);
		if (isInFolder(item)) {
			holder.check.setChecked(true);
		}

		return convertView;
	}

	/**
	 * Matches on class name and package name; an app or cell without a component never matches.
	 * matchedCell is cleared first, so a miss leaves it null.
	 */
	boolean isInFolder(AppInfo item) {
		matchedCell = null;
		try {
			for (AppCell cell : folderItems) {
				ComponentName component1 = item.intent.getComponent();
				ComponentName component2 = cell.intent.getComponent();
				if (component1 != null && component2 != null) {
					if (component1.getClassName().equals(component2.getClassName())
							&& component1.getPackageName().equals(component2.getPackageName())) {
						matchedCell = cell;
						return true;
					}
				}
			}
		} catch (Exception e) {
			// Any exception during the scan, such as from a null intent, counts as not in the
			// folder.
			return false;
		}
		return false;
	}

	/**
	 * Builds a 1x1 cell that copies the app's intent, title and icon, with iconType 0, and appends
	 * it to folderItems. The app's title must not be null because toString is called on it.
	 */
	AppCell createCell(AppInfo item) {
		AppCell cell = new AppCell();
		cell.setSpan(1, 1);
		cell.intent = item.intent;
		cell.title = item.title.toString();
		cell.originalTitle = cell.title;
		cell.icon = item.icon;
		cell.iconType = 0;
		folderItems.add(cell);
		return cell;
	}

	public ArrayList<AppCell> getFolderItems() {
		return folderItems;
	}

	// 展示所有APP
	public void filterAll(boolean isHidden) {
		// Any nonzero hidden counts as hidden here, while filterHidden lists only value 1.
		visibleItems.clear();
		for (AppInfo item : allItems) {
			if (!isHidden && item.hidden != 0)
				continue;
			visibleItems.add(item);
		}
		this.notifyDataSetChanged();
	}

	// 展示文件夹中的APP
	public void filterInFolder(boolean isHidden) {
		visibleItems.clear();
		for (AppInfo item : allItems) {
			if (isInFolder(item)) {
				// With isHidden false, only apps with hidden == 0 are kept; for example, a folder
				// app with hidden 1 is skipped.
				if (isHidden || (!isHidden && item.hidden == 0)) {
					visibleItems.add(item);
				}
			}
		}
		// Cleared because the scan leaves matchedCell pointing at the last matched cell.
		matchedCell = null;
		this.notifyDataSetChanged();
	}

	// 展示文件夹外的APP
	public void filterNotInFolder(boolean isHidden) {
		visibleItems.clear();
		for (AppInfo item : allItems) {
			// The inverse of filterInFolder, with the same hidden rule.
			if (!isInFolder(item)) {
				if (isHidden || (!isHidden && item.hidden == 0)) {
					visibleItems.add(item);
				}
			}
		}
		matchedCell = null;
		this.notifyDataSetChanged();
	}

	// 展示不在文件夹已存记录中的APP
	public void filterByFolderIntents(boolean isHidden) {
		visibleItems.clear();
		// Compares against the intent strings the launcher model stores for this folder id, not
		// against the folderItems list in memory.
		ArrayList<String> intents = AnallApp.getInstance().getLauncherModel()
				.getItemTexts(folder.id);
		Intent intent;
		for (AppInfo item : allItems) {
			boolean isInFolder = false;
			for (String intentStr : intents) {
				// Empty strings and strings that Intent.parseUri rejects are skipped.
				if (TextUtils.isEmpty(intentStr))
					continue;
				try {
					intent = Intent.parseUri(intentStr, 0);
				} catch (URISyntaxException e) {
					intent = null;
					continue;
				}

				ComponentName component1 = item.intent.getComponent();
				ComponentName component2 = intent.getComponent();
				if (component1 != null && component2 != null) {
					if (component1.getClassName().equals(
							component2.getClassName())
							&& component1.getPackageName().equals(
									component2.getPackageName())) {
						// The scan continues after a match, but the flag only ever goes from false
						// to true.
						isInFolder = true;
					}
				}
			}
			if (!isInFolder && (isHidden || (!isHidden && item.hidden == 0))) {
				visibleItems.add(item);
			}
		}
		this.notifyDataSetChanged();
	}

	// 展示隐藏的APP
	public void filterHidden() {
		visibleItems.clear();
		for (AppInfo item : allItems) {
			if (item.hidden == 1) {
				visibleItems.add(item);
			}
		}
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView icon;
		TextView label;
		CheckBox check;
	}

}

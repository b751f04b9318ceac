/*
 * List adapter for choosing apps. Each row shows an app's icon, title and an optional check box,
 * and a fixed shortcut row can come first. Check state lives in checkedStates, keyed by data
 * position, which is the row index minus the shortcut offset. AppChooseClickListener handles box
 * clicks. In one mode it flips each app's hidden value; in the other it collects component strings
 * into selectedComponents. setItems decides whether apps with hidden == 1 are listed at all.
 */
package com.lx.launcher.setting.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotor.app.model.AppInfo;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;

public class AppChooseAdapter extends BaseAdapter {

	private Activity activity;
	private boolean showCheckBox;
	//为true时勾选用于选择组件，否则切换应用的隐藏状态
	boolean toggleHiddenMode;
	private LayoutInflater inflater;
	private ArrayList<AppInfo> items;
	/**
	 * A value of 0 or less means no shortcut row; 1 picks the white shortcut icon and any other
	 * positive value picks the black one.
	 */
	private int shortcutStyle;
	/**
	 * Keys are data positions, so the states stay correct only while items keeps the same order.
	 */
	SparseBooleanArray checkedStates;
	ArrayList<String> selectedComponents;

	public AppChooseAdapter(Activity c, ArrayList<AppInfo> apps,
			boolean showCheck, boolean isHidden, int shortcut,
			boolean includeHidden) {
		activity = c;
		toggleHiddenMode = isHidden;
		showCheckBox = showCheck;
		inflater = activity.getLayoutInflater();
		shortcutStyle = shortcut;
		// n only sets the initial capacities.
		int n = apps.size();
		checkedStates = new SparseBooleanArray(n);
		selectedComponents = new ArrayList<String>(n);
		setItems(apps, includeHidden);
	}
	
	/**
	 * With includeHidden the caller's list object is used directly. Otherwise a new list keeps the
	 * apps whose hidden is not 1, and null or empty input gives an empty list.
	 */
	public void setItems(ArrayList<AppInfo> apps, boolean includeHidden) {
		if (includeHidden)
			items = apps;
		else {
			items = new ArrayList<AppInfo>();
			if (apps != null && apps.size() > 0) {
				for (AppInfo app : apps) {
					if (app.hidden != 1)
						items.add(app);
				}
			}
		}
	}

	/**
	 * Clears and nulls all three collections. After this, getSelectedComponents and the click
	 * listener can no longer run, because they read these fields directly.
	 */
	public void release() {
		if (checkedStates != null) {
			checkedStates.clear();
			checkedStates = null;
		}
		selectedComponents.clear();
		selectedComponents = null;
		items.clear();
		items = null;
	}

	@Override
	public int getCount() {
		// Example: 5 apps with shortcutStyle 2 give 6 rows, and row 0 is the shortcut.
		int count = items == null ? 0 : items.size();
		if (shortcutStyle > 0)
			count += 1;
		return count;
	}

	@Override
	public Object getItem(int position) {
		// When the shortcut row is present, row positions map to items one index lower.
		return items == null ? null : (shortcutStyle > 0 ? items.get(position-1) : items.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private View.OnClickListener checkListener = new AppChooseClickListener(this);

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
			// The box is hidden only when the row is inflated; recycled rows keep that state
			// because showCheckBox never changes.
			if (!showCheckBox)
				holder.check.setVisibility(View.GONE);
			else
				holder.check.setOnClickListener(checkListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (shortcutStyle > 0) {
			if (position == 0) {
				holder.icon.setImageResource(shortcutStyle == 1 ? R.drawable.short_cut_w : R.drawable.short_cut_b);
				holder.label.setText(activity.getString(R.string.shortcut));
				if (showCheckBox) {
					// The shortcut box gets no tag, so the click listener ignores it. It is reset
					// to unchecked so a recycled app row's state does not show through.
					holder.check.setTag(null);
					holder.check.setId(R.id.item_check);
					holder.check.setChecked(false);
				}
				return convertView;
			} else {
				// From here position indexes items. The same value is stored as the box id and
				// used as the checkedStates key.
				position -= 1;
			}
		}
		
		if (items != null && items.size() > 0) {
			AppInfo item = items.get(position);
			// An OutOfMemoryError while setting the icon is swallowed, so the row still gets its
			// title and check state.
			try {
				holder.icon.setImageBitmap(item.icon);
			} catch (OutOfMemoryError e) {
			}
			holder.label.setText(item.title);
			if (showCheckBox) {
				// The tag carries the app and the id carries its data position;
				// AppChooseClickListener reads both back.
				holder.check.setTag(item);
				holder.check.setId(position);
				holder.check.setChecked(resolveChecked(item, position));
			}
		}

		return convertView;
	}
	
	/**
	 * When toggleHiddenMode is false, the first bind of a position seeds its state from
	 * hidden, and later binds use only checkedStates. In the other mode, unseen positions
	 * read false.
	 */
	private boolean resolveChecked(AppInfo item, int position) {
		if (!toggleHiddenMode) {
			if (checkedStates.indexOfKey(position) < 0 && item.hidden != 0)
				checkedStates.put(position, true);
		}
		return checkedStates.get(position);
	}

	/**
	 * Returns the short component strings in the order they were checked.
	 */
	public String[] getSelectedComponents() {
		String[] result = new String[selectedComponents.size()];
		selectedComponents.toArray(result);
		return result;
	}

	class ViewHolder {
		ImageView icon;
		TextView label;
		CheckBox check;
	}

}

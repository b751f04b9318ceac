/*
 * Shows a list of app cells followed by one extra "add apps" row, so the count is one more than
 * the items, or 1 with no items. setItems keeps a shallow copy, so removeItem changes only this
 * adapter's list. Text color follows the theme mode: black for mode 0, white otherwise. The color
 * strip takes the theme color when a row is inflated.
 */
package com.lx.launcher.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lx.launcher.model.AppCell;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;

public class PreviewAdapter extends BaseAdapter {
	private ArrayList<AppCell> items;
	private Context context;
	private int textColor;
	private LauncherPrefs settings;
	
	public PreviewAdapter(Context c, LauncherPrefs s) {
		context = c;
		settings = s;
		textColor = settings.getThemeMode() == 0 ? 0xff000000 : 0xffffffff;
	}
	
	public void setItems(ArrayList<AppCell> items) {
		if(items != null) {
			// ArrayList.clone copies the list but shares the AppCell objects; a null argument
			// keeps the previous list.
			this.items = (ArrayList<AppCell>)items.clone();
		}
	}
	@Override
	public int getCount() {
		return items == null ? 1 : items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_preview_listview_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.preview_listview_item_icon);
			holder.label = (TextView) convertView.findViewById(R.id.preview_listview_item_icon_name);
			int color = settings.getThemeColor();
			// The theme color is read only when a row is inflated, so recycled rows keep the color
			// they got then.
			convertView.findViewById(R.id.preview_listview_item_color).setBackgroundColor(color);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		holder.label.setTextColor(textColor);
		
		// The add row hides the icon and uses large, padded text.
		if(items == null || position == items.size()) {//最后一个显示添加APP
			lp.setMargins(0, 0, 0, 0);
			holder.icon.setVisibility(View.GONE);
			holder.label.setTextSize(30);
			holder.label.setLayoutParams(lp);
			holder.label.setText(R.string.add_apps);
			holder.label.setPadding(0, 30, 0, 30);
		} else {
			holder.icon.setVisibility(View.VISIBLE);
			try{
				holder.icon.setBackgroundDrawable(new BitmapDrawable(items.get(position).icon));
			} catch(OutOfMemoryError oom) {}
			lp.setMargins(15, 0, 0, 0);
			holder.label.setTextSize(18);
			holder.label.setLayoutParams(lp);
			holder.label.setPadding(0, 0, 0, 0);
			holder.label.setText(items.get(position).title);
		}
		
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView label;
	}
	
	public void removeItem(int position) {
		// Only app rows can be removed; the add row's index fails this check.
		if(position < items.size()) {
			items.remove(position);
			notifyDataSetChanged();
		}
	}
}

/*
 * Backs a launcher app list: a full source list (items) is filtered into the shown list (appList),
 * which getCount, getView and the section lookups read. Setters change display state and notify
 * observers. AppFilter matches apps on the Filter worker thread and, in sort mode 0 with sections
 * on, inserts header rows (type -99) before each section. It then swaps appList in on the UI
 * thread. getView draws one TextView per row in one of four layouts chosen by sortMode, and the
 * comparators order the source list before filtering.
 */
package com.lx.launcher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talnotor.app.model.AppInfo;
import com.talnotor.app.model.IconDrawable;
import com.app.common.util.LayoutUtils;
import com.lx.launcher.prefs.AppPrefs;
import com.lx.launcher.view.ColorDrawable2;
import com.lx.launcher.view.StrokedShapeDrawable;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppListAdapter extends BaseAdapter implements Filterable {
	/**
	 * Full source list that the filter reads; setItems and addItems change it under lock.
	 */
	private ArrayList<AppInfo> items;
	/**
	 * Filtered list that is shown; null until the first filter pass publishes, so getCount is 0
	 * until then.
	 */
	private List<AppInfo> appList;

	public Object getItem(int position) {
		return getAppInfo(position);
	}

	/**
	 * Row layout: 1 icon left of text, 2 icon above text, 3 icon only, any other value list rows
	 * with section headers.
	 */
	private int sortMode;

	private LayerDrawable selectedBackground;
	private ColorDrawable2 headerBackground;
	private ColorDrawable2 defaultBackground;

	private int selectedTextColor;
	private int normalTextColor;
	private int textColor;
	/**
	 * Alpha from 0 to 255, applied to every row icon.
	 */
	private int iconAlpha;
	private boolean searching;
	private boolean showSections;
	private boolean headerVisible;

	private Context context;

	/**
	 * Preferences; the filter reads from them whether hidden apps may appear in search results.
	 */
	private AppPrefs iconManager;

	public AppListAdapter(Context context) {
		init(context, new ArrayList<AppInfo>());
		// 55, 3 and 7 dp converted to pixels; iconSize also sizes rows and icons in getView and
		// scaleIcon.
		iconSize = (int) LayoutUtils.dimensionToPixels(context, 55);
		iconPadding = (int) LayoutUtils.dimensionToPixels(context, 3);
		textPadding = (int) LayoutUtils.dimensionToPixels(context, 7);
		headerBackground = new ColorDrawable2(0xff000000);
		defaultBackground = new ColorDrawable2(0xff000000);
		// headerBackground is drawn behind icons in layout 1 and in the default layout, so its
		// bounds match the icon square.
		headerBackground.setBounds(0, 0, iconSize, iconSize);
		// -1 is white as an ARGB int; setBackgroundColor replaces it.
		selectedTextColor = -1;
		iconAlpha = 255;
		iconManager = new AppPrefs(context);
	}

	/**
	 * Guards writes to items and the filter's copy of appList into items.
	 */
	private final Object lock = new Object();

	public void setItems(ArrayList<AppInfo> items) {
		synchronized (lock) {
			this.items = items;

			if (notifyEnabled)
				notifyDataSetChanged();
		}
	}

	public void addItems(ArrayList<AppInfo> items) {
		synchronized (lock) {
			this.items.addAll(items);
			if (notifyEnabled)
				notifyDataSetChanged();
		}
	}

	/**
	 * Sorts the source list in place, not the shown list, so the new order appears only after the
	 * next filter pass.
	 */
	public void sortItems(Comparator comparator) {
		try {
			Collections.sort(items, comparator);
		} catch (ClassCastException e) {
			// do nothing
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each setter notifies observers only while this is true; notifyDataSetChanged sets it back to
	 * true.
	 */
	private boolean notifyEnabled = true;

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		notifyEnabled = true;
	}

	public void setSortMode(int sortMode) {
		this.sortMode = sortMode;

		if (notifyEnabled)
			notifyDataSetChanged();
	}

	public void setSearching(boolean searching) {
		this.searching = searching;

		if (notifyEnabled)
			notifyDataSetChanged();
	}

	public boolean isSearching() {
		return searching;
	}

	/** Searching, and the top row is a header row: a result is never the search-mode header. */
	public boolean isSearchMode() {
		return searching && getCount() > 0 && getAppInfo(0).type == -99;
	}

	public void setShowSections(boolean showSections) {
		this.showSections = showSections;

		if (notifyEnabled)
			notifyDataSetChanged();
	}

	public void setBackgroundColor(int color) {
		normalTextColor = color;
		// Header text contrasts with the color: white (-1) gives black text, and any other color
		// gives white text.
		selectedTextColor = color == -1 ? 0xff000000 : 0xffffffff;

		selectedBackground = new LayerDrawable(new Drawable[] { new ColorDrawable2(color),
				new StrokedShapeDrawable(new RectShape(), color) });

		// Applies the hidden state again to the newly built drawable, whose color layer would
		// otherwise keep its own alpha.
		if (!headerVisible) {
			setHeaderVisible(headerVisible);
		}

		// Alpha is read before setColor and written back after it, so the alpha set by
		// setHeaderAlpha is kept.
		int alpha = headerBackground.getAlpha();
		headerBackground.setColor(color);
		headerBackground.setAlpha(alpha);

		if (notifyEnabled) {
			notifyDataSetChanged();
		}
	}

	public void setHeaderVisible(boolean headerVisible) {
		this.headerVisible = headerVisible;

		// Only the color layer fades; the stroked outline layer keeps drawing when the header is
		// hidden.
		if (selectedBackground != null)
			selectedBackground.getDrawable(0).setAlpha(headerVisible ? 255 : 0);
	}

	public void setTextColorMode(int textColor) {
		this.textColor = textColor;

		if (notifyEnabled)
			notifyDataSetChanged();
	}

	public void setHeaderAlpha(int alpha) {
		headerBackground.setAlpha(alpha);

		if (notifyEnabled)
			notifyDataSetChanged();
	}

	public void setIconAlpha(int alpha) {
		// Skips the refresh when the alpha is unchanged.
		if (iconAlpha != alpha) {
			iconAlpha = alpha;

			if (notifyEnabled)
				notifyDataSetChanged();
		}
	}

	public void setIndicatorIndex(int index) {
		int color;

		switch (index) {
		case 0:
			color = -1; // default: white
			break;
		default:
			// Any other index is used directly as an ARGB color.
			color = index;
		}


		defaultBackground.setColor(color);
	}

	public boolean shouldShowSections() {
		// Headers appear only in sort mode 0, outside search, with sections on.
		return !searching && sortMode == 0 && showSections;
	}

	/**
	 * Expects the list grouped by section, and changes it in place. A header row (type and id -99) goes
	 * before each new section, so A,A,B becomes H(A),A,A,H(B),B. Leading '0' items get no header.
	 * An existing header updates the current section, which prevents a duplicate.
	 */
	public void insertSectionHeaders(ArrayList<AppInfo> items) {
		char section = '0';
		int size = items.size();
		AppInfo info;
		for (int i = 0; i < size; i++) {
			info = items.get(i);
			// An existing header sets the current section, so the check below sees no change and
			// adds no second header.
			if (info.type == -99)
				section = info.section;
			if (info.section != section) {
				section = info.section;
				// The new header takes index i and pushes the current item to i+1.
				items.add(i, info = new AppInfo());
				info.type = -99;
				info.id = -99;
				info.section = section;
				// size++ keeps the loop bound on the grown list. i++ steps onto the moved item, so
				// the loop's own i++ goes past it. Trace A,A,B: a header goes in at 0 and i lands
				// on 1. The check at 2 sees the second A. B at 3 gets a header at 3, and the loop
				// ends with 5 items.
				size++;
				i++;
			}
		}
	}

	/**
	 * Returns the first shown row in the section, which is the header row when headers were
	 * inserted; returns 0 both when nothing matches and when the match is row 0.
	 */
	public int findSectionPosition(char section) {
		if (appList != null) {
			synchronized (appList) {
				int size = appList.size();
				for (int i = 0; i < size; i++)
					if (appList.get(i).section == section)
						return i;
			}
		}
		return 0;
	}

	public boolean isSectionVisible(char section) {
		if (appList != null) {
			// Decides by the first row of the section only, so with headers inserted the header
			// row's hidden value gives the answer.
			synchronized (appList) {
				int size = appList.size();
				for (int i = 0; i < size; i++) {
					AppInfo item = appList.get(i);
					if (item.section == section)
						return item.hidden == 0;
				}
			}
		}
		// False for a missing section or when no list has been published yet.
		return false;
	}

	private void init(Context context, ArrayList<AppInfo> items) {
		this.context = context;
		this.items = items;
		showSections = true;
		// -1 gives white row text.
		textColor = -1;
	}

	public int getCount() {
		return appList == null ? 0 : appList.size();
	}

	public AppInfo getAppInfo(int position) {
		// No null or range check: callers must stay within 0 to getCount()-1.
		return appList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private final int iconSize;
	private final int iconPadding;
	private final int textPadding;

	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views come from this method, so the casts below assume a TextView with
		// AbsListView params.
		TextView holder;
		AbsListView.LayoutParams lp;
		if (convertView == null) {
			holder = new TextView(context);
			lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);
		} else {
			holder = (TextView) convertView;
			lp = (AbsListView.LayoutParams) holder.getLayoutParams();
		}

		AppInfo item = getAppInfo(position);

		Drawable icon;

		int padding;

		// Text color and background are reset on each bind, because header rows override both and
		// a view can move between header and app rows.
		holder.setTextColor(textColor);
		holder.setBackgroundResource(0);

		holder.setCompoundDrawablePadding(iconPadding);

		// Every branch sets lp.height and lp.width before they are applied at the end.
		switch (sortMode) {
		case 1:
			icon = new IconDrawable(item.icon);
			icon.setAlpha(iconAlpha);
			// The icon is drawn at 90% of iconSize, e.g. 49 px for a 55 px iconSize.
			icon.setBounds(0, 0, padding = (int) (iconSize * .9f), padding);

			holder.setLines(3);
			holder.setTextSize(12);
			holder.setText(item.title);
			holder.setGravity(Gravity.CENTER_VERTICAL);
			// headerBackground is layered under the icon as a colored tile.
			holder.setCompoundDrawablesWithIntrinsicBounds(new LayerDrawable(new Drawable[] { headerBackground, icon }),
					null, null, null);
			lp.height = iconSize;
			lp.width = AbsListView.LayoutParams.MATCH_PARENT;
			break;
		case 2:
			icon = new IconDrawable(item.icon);
			icon.setAlpha(iconAlpha);
			icon.setBounds(0, 0, padding = (int) (iconSize * .9f), padding);

			holder.setLines(3);
			holder.setTextSize(12);
			holder.setText(item.title);
			holder.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			holder.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
			lp.height = (int) LayoutUtils.dimensionToPixels(context, 85);
			lp.width = AbsListView.LayoutParams.MATCH_PARENT;
			break;
		case 3:
			// A header row left from style 0 until the list is filtered again has no icon.
			icon = new IconDrawable(item.type == -99 ? null : scaleIcon(item.icon));
			icon.setAlpha(iconAlpha);

			holder.setLines(3);
			holder.setTextSize(12);
			holder.setText("");
			holder.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			holder.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
			lp.height = (int) LayoutUtils.dimensionToPixels(context, 55);
			lp.width = AbsListView.LayoutParams.MATCH_PARENT;
			break;
		default:
			// Rows are 10 px shorter than iconSize.
			lp.height = iconSize - 10;
			holder.setCompoundDrawablePadding(textPadding);

			if (item.type == -99) {
				holder.setTextSize(33);
				holder.setBackgroundDrawable(selectedBackground);
				holder.setText(" " + String.valueOf(item.section));
				holder.setTextColor(headerVisible ? selectedTextColor : normalTextColor);
				holder.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				holder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				// Header rows are square, as wide as they are tall.
				lp.width = lp.height;
			} else {
				icon = new IconDrawable(item.icon);
				icon.setAlpha(iconAlpha);
				icon.setBounds(0, 0, padding = iconSize - 10, padding);

				holder.setCompoundDrawablesWithIntrinsicBounds(
						new LayerDrawable(new Drawable[] { headerBackground, icon }), null, null, null);
				holder.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				holder.setText(item.title);
				holder.setTextSize(18);
				holder.setLines(1);
				lp.width = AbsListView.LayoutParams.MATCH_PARENT;
			}
		}

		holder.setLayoutParams(lp);
		return holder;
	}

	private Bitmap scaleIcon(final Bitmap b) {
		Matrix m = new Matrix();
		// Scales each side to 80% of iconSize, e.g. iconSize 165 px and a 96x96 bitmap give factor
		// 1.375 and a 132x132 result.
		m.postScale(iconSize * .8f / b.getWidth(), iconSize * .8f / b.getHeight());
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	}

	/**
	 * Styles an outside TextView the same way getView styles a header row, using the section of
	 * the row at position.
	 */
	public void bindHeader(TextView v, int position) {
		if (v != null) {
			v.setText(" " + getAppInfo(position).section);
			v.setBackgroundDrawable(selectedBackground);
			v.setTextColor(headerVisible ? selectedTextColor : normalTextColor);
		}
	}

	public int getSectionType(int position) {
		if (appList != null) {
			final int size = appList.size();
			// Returns -1 with sections off, while searching or for an out-of-range position; 1
			// when the next row starts a new section; otherwise 0, including the last row. E.g.
			// sections A,A,B give 0,1,0.
			return showSections && !searching ? position < 0 || position >= size ? -1 : position < size - 1
					&& appList.get(position).section != appList.get(position + 1).section ? 1 : 0 : -1;
		}
		return -1;
	}

	/** 过滤程序列表 */
	private class AppFilter extends Filter {

		/**
		 * Set on each pass from preferences: whether hidden apps can match a search.
		 */
		private boolean showIcons;

		@Override
		protected FilterResults performFiltering(CharSequence filterText) {
			// With no source list yet, the shown list is copied under lock and becomes the source.
			if (items == null) {
				synchronized (lock) {
					items = new ArrayList<AppInfo>(appList);
				}
			}

			showIcons = iconManager.isSearchHiddenApp();
			// The filter text is lowercased once so matches can compare it with a lowercased
			// label.
			String filter = !TextUtils.isEmpty(filterText) ? filterText.toString().toLowerCase() : "";
			FilterResults results = new FilterResults();
			ArrayList<AppInfo> tabInfos = items;
			final int count = tabInfos.size();
			ArrayList<AppInfo> itemList = new ArrayList<AppInfo>(count);
			AppInfo item;
			for (int i = 0; i < count; i++) 
				if (matches(item = tabInfos.get(i), filter)) 
					itemList.add(item);

			// Headers are inserted after filtering, so sections with no matching app get no
			// header.
			if (shouldShowSections()) {
				insertSectionHeaders(itemList);
			}
			results.values = itemList;
			results.count = itemList.size();
			return results;
		}

		private boolean matches(AppInfo item, String filter) {
			// Header rows pass only in sort mode 0 with sections on. With no filter text, or
			// outside search, only non-hidden apps pass. In search an app passes if it is not
			// hidden or showIcons is set, and the section letter joined to the title must contain
			// the text, so section 'C' with "Camera" matches "cc".
			return item.type == -99 ? sortMode == 0 && showSections
					: TextUtils.isEmpty(filter) ? item.hidden == 0 : !searching ? item.hidden == 0 : (showIcons || item.hidden == 0)
							&& (String.valueOf(item.section) + item.title.toString()).toLowerCase().indexOf(filter) >= 0;
		}

		@Override
		protected void publishResults(final CharSequence charSequence, FilterResults results) {
			appList = (List<AppInfo>) results.values;
			// An empty result invalidates the list instead of refreshing it.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	private AppFilter filter;

	@Override
	public Filter getFilter() {
		// One filter instance is created on first use and reused.
		if (filter == null) {
			filter = new AppFilter();
		}
		return filter;
	}

	public static class TitleComparator implements Comparator {
		private Collator collator = Collator.getInstance();

		public int compare(Object object, Object object1) {
			return compareItems((AppInfo) object, (AppInfo) object1);
		}

		public int compareItems(AppInfo apps, AppInfo apps1) {
			// More launches sort first: counts 5 and 2 give -3, so 5 comes first. Equal counts
			// fall back to the locale collator on titles.
			return apps1.launchCount == apps.launchCount ? collator.compare(apps.title.toString(), apps1.title.toString())
					: apps1.launchCount - apps.launchCount;
		}
	}

	/** 升序排列，大小写敏感 */
	public static class SortKeyComparator implements Comparator {

		private Collator collator = Collator.getInstance();

		@Override
		public int compare(Object object, Object object1) {
			return compareItems((AppInfo) object, (AppInfo) object1);
		}

		public int compareItems(AppInfo apps, AppInfo apps1) {
			// Orders by ascending sortKey, with the difference cast to int; equal keys are ordered
			// by title.
			return apps1.sortKey == apps.sortKey ? collator.compare(apps.title.toString(), apps1.title.toString())
					: (int) (apps.sortKey - apps1.sortKey);
		}
	}

	/** 升序排列，大小写敏感 */
	public static class IndexComparator implements Comparator {
		private Collator collator = Collator.getInstance();

		public int compare(Object object, Object object1) {
			return compareItems((AppInfo) object, (AppInfo) object1);
		}

		public int compareItems(AppInfo apps, AppInfo apps1) {
			// Orders by ascending section character, then by title through the collator.
			return apps1.section == apps.section ? collator.compare(apps.title.toString(), apps1.title.toString())
					: apps.section - apps1.section;
		}
	}

}

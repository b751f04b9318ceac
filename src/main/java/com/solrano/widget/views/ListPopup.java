/*
 * Shows a list of MenuItem2 entries in a BottomSheetDialog built on a caller-supplied layout. That
 * layout must hold a ListView with id more_items and, when a title is given, a TextView with id
 * tv_title. Each item becomes an IdLabel of its type and title, and rows of type -1 are drawn as
 * smaller captions. A click reports the MenuItem2 to the ItemSelectListener and dismisses the
 * sheet through its animated dismiss.
 */
package com.solrano.widget.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.IdLabel;
import com.solrano.widget.menu.MenuItem2;

import java.util.List;

public class ListPopup implements DialogInterface.OnDismissListener, AdapterView.OnItemClickListener {
	private ListView listView;
	private ArrayAdapter<IdLabel> adapter;
	private Context context;

	private List<MenuItem2> items;
	private ItemSelectListener listener;
	private BottomSheetDialog dialog;
	private View anchorView;

	public ListPopup(Context context, View layoutView, int titleId) {
		this.context = context;
		anchorView = layoutView;

		adapter = new ItemAdapter<IdLabel>(context, WidgetResources.Layout.layout_popup_list_item);
		listView = (ListView) anchorView.findViewById(WidgetResources.ViewId.more_items);
		// A titleId of 0 or less keeps the title the layout already has.
		if (titleId > 0) {
			TextView tvTitle = (TextView) anchorView.findViewById(WidgetResources.ViewId.tv_title);
			tvTitle.setText(titleId);
		}

		dialog = new BottomSheetDialog(context, anchorView);
	}

	/**
	 * items must be non-null; the adapter and this click listener are attached again on every
	 * call.
	 */
	public void setItems(List<MenuItem2> items) {
		this.items = items;

		adapter.clear();
		for (MenuItem2 item : this.items)
			adapter.add(new IdLabel(item.type, item.title));
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Rebuilds the rows from the list last passed to setItems, so changes to that list appear
	 * after this call. Calling it before setItems fails on the null list.
	 */
	public void refreshItems() {
		adapter.clear();
		for (MenuItem2 item : items)
			adapter.add(new IdLabel(item.type, item.title));
		adapter.notifyDataSetChanged();
	}

	/**
	 * show() as written returns true, so this comes down to a call to show().
	 */
	public void ensureAnchor() {
		if (!show())
			throw new IllegalStateException("popup cannot be used without an anchor");
	}

	public boolean show() {
		dialog.setOnDismissListener(this);
		dialog.showAnimated();
		return true;
	}

	public void dismiss() {
		if (isShowing())
			dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void setItemSelectListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
		if (listener != null)
			listener.onItemSelected(items.get(position));
		// Rows of type -1 keep the popup open.
		if (items.get(position).type != -1)
			dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	public interface ItemSelectListener {
		public boolean onItemSelected(MenuItem2 item);
	}

	private class ItemAdapter<T> extends ArrayAdapter<T> {
		private int layoutId;
		private int paddingHalf;
		private int paddingFull;

		public ItemAdapter(Context c, int viewResId) {
			super(c, viewResId);
			layoutId = viewResId;
			// Normal rows get left padding 20 and vertical padding 5, both converted by
			// LayoutUtils.dimensionToPixels.
			paddingHalf = (int) LayoutUtils.dimensionToPixels(c, 20);
			paddingFull = (int) LayoutUtils.dimensionToPixels(c, 5);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null)
				v = LayoutInflater.from(context).inflate(layoutId, null);

			// adapter is this same ItemAdapter, so this is the item at position. The layout's root
			// view must be a TextView for the cast below.
			IdLabel item = adapter.getItem(position);
			TextView tv = (TextView) v;
			tv.setText(item.getLabel());
			if (item.getCode() == -1) {
				// A clickable TextView takes the tap itself, which in a ListView normally keeps
				// onItemClick from firing for these caption rows.
				tv.setClickable(true);
				tv.setTextSize(16);
				tv.setTextColor(0xFF8D8D8D);
				tv.setPadding(paddingHalf, (int) LayoutUtils.dimensionToPixels(context, 20), 0, 0);
			} else {
				tv.setClickable(false);
				tv.setTextSize(20);
				tv.setTextColor(Color.BLACK);
				tv.setPadding(paddingHalf, paddingFull, 0, paddingFull);
			}
			return v;
		}
	}
}

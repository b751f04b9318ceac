/*
 * Inline menu whose list sits inside contentView and is shown or hidden by sliding contentView
 * vertically by the list's measured height. setItems fills the list and adds a
 * MoreItemsPreDrawListener, which records that height in hiddenHeight and hides the list. toggle
 * and hideList then slide by hiddenHeight, and the expand and collapse listeners reset the layout
 * when each slide ends.
 */
package com.solrano.widget.views;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.menu.MenuItem2;

import java.util.List;

public class MoreItemsMenu implements AdapterView.OnItemClickListener {
	ListView listView;
	/**
	 * Stays 0 until the first pre-draw after setItems, so toggling before then slides by zero
	 * distance.
	 */
	int hiddenHeight;
	View contentView;
	private List<MenuItem2> items;
	private ListPopup.ItemSelectListener listener;
	private ArrayAdapter<String> adapter;

	public MoreItemsMenu(Context context, View contentView) {
		this.contentView = contentView;
		listView = (ListView) contentView.findViewById(WidgetResources.ViewId.more_items);
		adapter = new ArrayAdapter<String>(context, WidgetResources.Layout.menu_list_item);
	}

	public void setItems(List<MenuItem2> items) {
		this.items = items;

		adapter.clear();
		for (MenuItem2 item : this.items)
			adapter.add(item.title);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// A new pre-draw listener is added on every setItems call, and none is removed.
		listView.getViewTreeObserver().addOnPreDrawListener(new MoreItemsPreDrawListener(this));
	}

	public void refreshItems() {
		adapter.clear();
		for (MenuItem2 item : items)
			adapter.add(item.title);
		adapter.notifyDataSetChanged();
	}

	public void toggle() {
		if (listView.getVisibility() == View.VISIBLE) {
			hideList(true);
		} else {
			// The content starts hiddenHeight pixels lower and slides up into place, while the
			// list becomes visible at once.
			TranslateAnimation anim = new TranslateAnimation(0, 0, hiddenHeight, 0);
			anim.setDuration(300);
			anim.setAnimationListener(new ExpandAnimationListener(this));
			contentView.startAnimation(anim);

			listView.setVisibility(View.VISIBLE);
		}
	}

	public void hideList(boolean animated) {
		if (!animated) {
			listView.setVisibility(View.GONE);
		} else {
			// In the animated path the list stays visible until CollapseAnimationListener sets it
			// GONE after the 300 ms slide.
			TranslateAnimation anim = new TranslateAnimation(0, 0, 0, hiddenHeight);
			anim.setDuration(300);
			anim.setAnimationListener(new CollapseAnimationListener(this));
			contentView.startAnimation(anim);
		}
	}

	public void setItemSelectListener(ListPopup.ItemSelectListener listener) {
		this.listener = listener;
	}

	public boolean isListShown() {
		return listView.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
		if (listener != null)
			listener.onItemSelected(items.get(position));
		// These two item types hide the list without animation.
		hideList(items.get(position).type != 36865 && items.get(position).type != 36867);
	}
}

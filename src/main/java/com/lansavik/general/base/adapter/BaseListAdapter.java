package com.lansavik.general.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over the list passed in. The reference is kept, not copied, so changes made through
 * either side show up here.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	public Context context = null;

	public List<T> items;

	protected LayoutInflater layoutInflater;

	public BaseListAdapter(Context context,List<T> items) {
		this.context = context;
		this.items = items;
		layoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so an attached list shows no rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end give null. The check assumes a non-null list and a non-negative
		// position.
		return position < items.size() ? items.get(position) : null;
	}
	
	public void replaceItems(List<T> items){
		// A non-null old list object other than the one passed in is emptied before it is dropped,
		// so any other holder of that list sees it empty too. The new list is then kept by reference.
		if (this.items != null && this.items != items) {
			this.items.clear();
		}
		this.items = null;
		this.items = items;
		// Notifies after the swap so attached views call getCount again on the new list.
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to the held list in place; that list must be non-null and support addAll.
	 */
	public void addItems(List<T> list){
		this.items.addAll(list);
		notifyDataSetChanged();
	}
	
	public void clearItems(){
		// Empties the held list in place, which every other holder of the same list also sees.
		this.items.clear();
		notifyDataSetChanged();
	}

}

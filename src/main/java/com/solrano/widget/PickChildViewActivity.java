/*
 * Lets the user choose an element type from two linked lists and returns the choice to the caller.
 * The left list shows the categories in WidgetRegistry.parentItems through ParentAdapter.
 * selectParent loads the chosen category's children into childItems and rebuilds the right list
 * from their title strings in the same order, so a position in the right list indexes childItems.
 * A child click returns that child's id and finishes. The weather category also shows a source
 * label, which opens an explanatory dialog, and a clickable link.
 */
package com.solrano.widget;

import com.lx.launcher8pro2.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.widget.api.WidgetItem;
import com.solrano.widget.api.WidgetRegistry;
import com.solrano.widget.views.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for picking a widget element type.
 * Uses a two-panel layout: left panel shows parent categories,
 * right panel shows child element options for the selected category.
 */
public class PickChildViewActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView parentList;
	private ListView childList;
	ParentAdapter parentAdapter;
	private TextView weatherSourceLabel;
	private TextView weatherSourceUrl;

	/** Current child items shown in the right panel */
	private List<WidgetItem> childItems;

	/**
	 * Starting with an empty list keeps childItems non-null before the first selectParent runs.
	 */
	public PickChildViewActivity() {
		childItems = new ArrayList<WidgetItem>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pick_element);
		weatherSourceLabel = (TextView) findViewById(R.id.tv_weather_source);
		weatherSourceLabel.setOnClickListener(this);
		weatherSourceUrl = (TextView) findViewById(R.id.tv_weather_source_url);
		// The anchor markup together with LinkMovementMethod below makes the text an openable
		// link.
		weatherSourceUrl.setText(Html
				.fromHtml("<a href=\"http://openweathermap.org/\">OpenWeatherMap</a>"));
		weatherSourceUrl.setMovementMethod(LinkMovementMethod.getInstance());
		this.setupParentList();
		// Opens on the category with id 1. The highlighted left row comes separately from
		// ParentAdapter.selectedIndex, which starts at 0.
		selectParent(1);
	}

	/**
	 * Returns the viewIndex result when a child item is clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The result carries the element's registry id, not its list position.
		int viewIndex = this.childItems.get(position).id;
		Intent result = new Intent();
		// This key matches the extra EditWidgetActivity reads for request code 1.
		result.putExtra("viewIndex", viewIndex);
		this.setResult(RESULT_OK, result);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_weather_source) {
			new MessageDialog(this)
					.setTitle(this.getString(R.string.source_of_weather_info))
					.setMessage(
							getString(R.string.weather_info1)
									+ getString(R.string.weather_info2))
					.setNeutralButton(this.getString(R.string.ok), null)
					.show();
		}
	}

	private void setupParentList() {
		this.parentList = (ListView) findViewById(R.id.parent_list);
		this.childList = (ListView) findViewById(R.id.child_list);
		this.parentAdapter = new ParentAdapter(this);
		this.parentList.setAdapter(this.parentAdapter);
		this.parentList
				.setOnItemClickListener(new ChildViewItemClickListener(this));
	}

	/**
	 * Populates the right panel with child items of the selected parent category,
	 * and shows/hides the weather source label as needed.
	 */
	final void selectParent(int parentId) {
		// Each call replaces childItems, so the right list always reflects only the latest
		// category.
		this.childItems = WidgetRegistry.getChildrenOf(parentId);
		this.setupChildList();

		// Id 3 is the category for which the weather source label and link are shown; every other
		// id hides them.
		boolean isWeatherCategory = (parentId == 3);
		this.weatherSourceLabel.setVisibility(isWeatherCategory ? View.VISIBLE : View.GONE);
		this.weatherSourceUrl.setVisibility(isWeatherCategory ? View.VISIBLE : View.GONE);
	}

	private void setupChildList() {
		// When the registry returns null, the right list keeps its previous adapter.
		if (this.childItems != null) {
			List<String> titles = new ArrayList<String>();
			for (WidgetItem item : this.childItems) {
				String title = this.getResources().getString(item.titleRes);
				titles.add(title);
			}
			// Titles are added in childItems order, so a clicked position maps straight back to
			// its item in onItemClick.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.pick_element_child_item, titles);
			this.childList.setAdapter(adapter);
			this.childList.setOnItemClickListener(this);
		}
	}

	/**
	 * Adapter for the parent category list in the left panel.
	 * Style changes based on selection: active = dark text on light, inactive = white on dark.
	 */
	class ParentAdapter extends BaseAdapter {

		/**
		 * Defaults to 0, so the first row is highlighted until setSelectedIndex is called.
		 */
		private int selectedIndex;

		private LayoutInflater inflater;

		public ParentAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return WidgetRegistry.parentItems.size();
		}

		@Override
		public Object getItem(int position) {
			return WidgetRegistry.parentItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the category's id rather than its position.
			return WidgetRegistry.parentItems.get(position).id;
		}

		/**
		 * Only stores the index; rows repaint with the new highlight on their next getView pass,
		 * so the caller must trigger a refresh for the change to show.
		 */
		public void setSelectedIndex(int position) {
			this.selectedIndex = position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ParentViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = this.inflater.inflate(
						R.layout.pick_element_parent_item, null);
				viewHolder = new ParentViewHolder();
				viewHolder.titleView = (TextView) convertView
						.findViewById(R.id.parent_text);
				viewHolder.iconView = (ImageView) convertView
						.findViewById(R.id.parent_icon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ParentViewHolder) convertView.getTag();
			}
			WidgetItem item = WidgetRegistry.parentItems.get(position);
			viewHolder.titleView.setText(item.titleRes);
			// The selected row gets a light background, black text and iconOffRes; every other row
			// gets a dark background, white text and iconOnRes.
			if (this.selectedIndex == position) {
				convertView.setBackgroundColor(0xFFEEEEEE);
				viewHolder.titleView.setTextColor(Color.BLACK);
				viewHolder.iconView.setImageResource(item.iconOffRes);
			} else {
				convertView.setBackgroundColor(0xFF3B3B3B);
				viewHolder.titleView.setTextColor(Color.WHITE);
				viewHolder.iconView.setImageResource(item.iconOnRes);
			}
			return convertView;
		}

		/** ViewHolder pattern for efficient list item recycling */
		class ParentViewHolder {

			TextView titleView;
			ImageView iconView;

		}
	}
}

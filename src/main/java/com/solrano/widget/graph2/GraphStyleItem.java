/*
 * Builds the storage settings panel for a StorageViewInfo model. It holds two drop-downs (storage
 * type and display way), a graph section (line width plus gradient, shadow and fill switches) and
 * a label section (show-label switch and label text). Each control writes straight into settings
 * through DropDownClickListener, GraphClickListener or LinewidthWatcher2, and each of these
 * reaches back into this item. updateVisibility switches between the two sections and needs
 * createView to have run first, because it uses the section fields that createView assigns.
 */
package com.solrano.widget.graph2;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.menu.MenuItem2;
import com.solrano.widget.system.StorageViewInfo;
import com.solrano.widget.views.DropDowmLayout;

public class GraphStyleItem extends MenuItem2 {

	/**
	 * Both paddings are pixel sizes set in init (15 and 10 units through
	 * LayoutUtils.dimensionToPixels) and stay 0 until init runs.
	 */
	private int padding;
	private int smallPadding;
	/**
	 * Same object as model, cast to StorageViewInfo, so the constructor throws ClassCastException
	 * for any other DragViewItem; the listeners read and write it directly.
	 */
	StorageViewInfo settings;
	/**
	 * One shared instance for both drop-downs; it tells entries apart by the tapped view's id.
	 */
	private View.OnClickListener dropDownListener= new DropDownClickListener(this);
	
	/**
	 * Section containers assigned in createView and toggled by updateVisibility; they are null
	 * before createView.
	 */
	private LinearLayout graphLayout;
	private LinearLayout labelLayout;
	private LinearLayout linewidthLayout;
	private View fillView;

	
	public GraphStyleItem(Context context, DragViewItem item) {
		super(context);
		this.model = item;
		settings  = (StorageViewInfo) model;
	}

	@Override
	public void init() {
		type = 20486;
		title = context.getResources().getString(WidgetResources.String.item_storage_set);
		enabled = true;
		padding = (int) LayoutUtils.dimensionToPixels(context, 15);
		smallPadding = (int) LayoutUtils.dimensionToPixels(context, 10);
	}

	@Override
	public View createView() {
		// Read once, only to set the initial state of the three graph switches.
		int graphStyle = settings.getGraphStyle();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, 0, padding, padding);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		layout.addView(createTitleView(WidgetResources.String.storage_type, padding));
		// Stored codes are 1-based but the drop-down takes a 0-based index, so storage type 2
		// preselects internal_sdcard.
		layout.addView(createDropDown(
				new int[]{WidgetResources.String.internal_storage, WidgetResources.String.internal_sdcard, WidgetResources.String.external_sdcard},
				(this.settings.getStorageType()-1)));
		
		layout.addView(createTitleView(WidgetResources.String.select_display_way, padding));
		layout.addView(createDropDown(new int[]{WidgetResources.String.child_text_text, WidgetResources.String.child_shape_circular, WidgetResources.String.line},
				(this.settings.getViewDisplay()-1)));
		
		graphLayout = new LinearLayout(context);
		graphLayout.setOrientation(LinearLayout.VERTICAL);
		linewidthLayout = new LinearLayout(context);
		linewidthLayout.setOrientation(LinearLayout.HORIZONTAL);
		linewidthLayout.setPadding(0, padding, 0, 0);
		linewidthLayout.addView(this.createWeightedLabel(WidgetResources.String.linewidth, 1));
		// A positive width makes this the numeric line width field, limited to three digits and
		// bound to setLinewidth.
		linewidthLayout.addView(this.createEditField((settings.getLinewidth() + ""), 
				(int)LayoutUtils.dimensionToPixels(context, 60), 0));
		graphLayout.addView(linewidthLayout);
		graphLayout.addView(this.createSwitchRow(WidgetResources.String.gradient, hasFlag(graphStyle, 16)));
		graphLayout.addView(this.createSwitchRow(WidgetResources.String.shadow, hasFlag(graphStyle, 8)));
		// Kept in a field so updateVisibility can hide the fill switch for display modes other
		// than 2.
		this.fillView = this.createSwitchRow(WidgetResources.String.fill, hasFlag(graphStyle, 32));
		graphLayout.addView(fillView);
		layout.addView(graphLayout);

		labelLayout = new LinearLayout(context);
		labelLayout.setOrientation(LinearLayout.VERTICAL);
		labelLayout.addView(this.createSwitchRow(WidgetResources.String.show_label, settings.getShowLabel()));
		labelLayout.addView(this.createTitleView(WidgetResources.String.edit_label, smallPadding));
		// FILL_PARENT is -1, which is not positive, so this becomes the free-text label field
		// bound to setLabel.
		labelLayout.addView(this.createEditField(settings.getLabel(), LayoutParams.FILL_PARENT, 
				(int)LayoutUtils.dimensionToPixels(context, 5)));
		layout.addView(labelLayout);
		// Display code 1 (text) shows the label section; codes 2 and 3 show the graph section.
		this.updateVisibility((settings.getViewDisplay() == 1));
		return layout;
	}
	
	// graph style bits: 16 gradient, 8 shadow, 32 fill
	final boolean hasFlag(int graphStyle, int value) {
		// True when any bit of value is set; each caller passes a single bit.
		return (graphStyle & value) != 0;
	}
	
	/**
	 * Grey single-line caption; paddingTop is applied as a top margin, not as padding.
	 */
	private View createTitleView(int text,int paddingTop) {
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, paddingTop, 0, 0);
		TextView tv = new TextView(context);
		tv.setTextSize(16.0f);
		tv.setTextColor(0xFF8D8D8D);
		tv.setText(text);
		tv.setSingleLine();
		tv.setLayoutParams(params);
		return tv;
	}
	
	/**
	 * Entries are built from string ids, and those ids are what DropDownClickListener later
	 * compares against.
	 */
	private View createDropDown(int[] strings, int selected) {
		DropDowmLayout dropDownView = new DropDowmLayout(context, null);
		dropDownView.setItemMargins(0, 5, 0, 0);
		dropDownView.addItemsById(strings, dropDownListener);
		dropDownView.toggleItem(selected, false);
		return dropDownView;
	}
	
	/**
	 * Width 0 with weight 1 lets the label take all the row width that the control beside it
	 * leaves.
	 */
	private View createWeightedLabel(int text, int paddingTop) {
		TextView label = new TextView(context);
		label.setTextSize(16.0f);
		label.setTextColor(0xFFFFFFFF);
		label.setText(text);
		label.setSingleLine();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		label.setLayoutParams(params);
		return label;
	}
	
	// a positive width means the numeric line width field, otherwise the label field
	private View createEditField(String text, int width, int paddingTop) {
		InputFilter[] inputFilters = new InputFilter[1];
		// A three-character limit caps the line width at 999; it is applied only to the numeric
		// field.
		inputFilters[0] = new InputFilter.LengthFilter(3);  
		
		LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		// The line width field passes 0, so it gets no top margin.
		if(paddingTop>0){params.setMargins(0, paddingTop, 0, 0);}
		EditText editText = new EditText(context);
		editText.setBackgroundColor(0xFF626262);
		editText.setTextColor(0xFFFFFFFF);
		editText.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
		editText.setText(text);
		editText.setLayoutParams(params);
		editText.setSingleLine();
		if(width>0){
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText.setFilters(inputFilters);
		}
		// The width doubles as the watcher's mode: positive means line width, anything else means
		// label text.
		editText.addTextChangedListener(
				new LinewidthWatcher2(this,width));
		return editText;
	}
	
	private View createSwitchRow(int text, boolean value) {
		// The show-label row opens the label section, so it gets the larger top padding.
		int paddingTop = text==WidgetResources.String.show_label?padding:smallPadding;
		LinearLayout rowView = new LinearLayout(context);
		rowView.setOrientation(LinearLayout.HORIZONTAL);
		rowView.setPadding(0, paddingTop, 0, 0);
		rowView.addView(this.createWeightedLabel(text, 1));
		ImageView setView = new ImageView(context);
		// The text resource id doubles as the switch's identity: it is passed to
		// GraphClickListener and set as the view id.
		setView.setOnClickListener(new GraphClickListener(this, text,setView));
		setView.setId(text);
		setCheckIcon(setView, value);
		rowView.addView(setView);
		return rowView;
	}

	/**
	 * With true, only the label section shows. With false, the graph section shows, and its line
	 * width row and fill switch appear only for display mode 2. For example, mode 3 leaves just
	 * the gradient and shadow switches.
	 */
	void updateVisibility(boolean labelVisible) {
		if(labelVisible){
			this.labelLayout.setVisibility(View.VISIBLE);
			this.graphLayout.setVisibility(View.GONE);
		}else{
			this.labelLayout.setVisibility(View.GONE);
			this.graphLayout.setVisibility(View.VISIBLE);
			if (this.settings.getViewDisplay() == 2) {
				this.linewidthLayout.setVisibility(View.VISIBLE);
				this.fillView.setVisibility(View.VISIBLE);
			} else {
				this.linewidthLayout.setVisibility(View.GONE);
				this.fillView.setVisibility(View.GONE);
			}
		}
	}

}

/*
 * Builds the memory graph settings panel. It holds a display-way drop-down, a style section with a
 * line width field and gradient, shadow and fill toggles, and a label section with a show-label
 * toggle and a label editor. Every control writes straight into the shared LabelledGraphItem in
 * settings, through DisplayWayClickListener, LinewidthWatcher and StyleClickListener, which call
 * back into this item. updateVisibility uses the layouts that createView creates, so createView
 * must run first. The stored display way decides which section is visible.
 */
package com.solrano.widget.graph2;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.menu.MenuItem2;
import com.solrano.widget.system.LabelledGraphItem;
import com.solrano.widget.views.DropDowmLayout;

public class MemorySettingsItem extends MenuItem2{
	private View.OnClickListener displayListener;
	private LinearLayout styleLayout;
	private LinearLayout labelLayout;
	private LinearLayout linewidthRow;
	private int padding;
	private int smallPadding;
	/**
	 * The model cast to its labelled graph type. The listeners in this package read and write it
	 * directly.
	 */
	LabelledGraphItem settings;
	private View fillView;
	
	public MemorySettingsItem(Context context, DragViewItem model){
		super(context);
		// One listener instance serves every drop-down entry and tells them apart by view id.
		displayListener = new DisplayWayClickListener(this);
		this.model = model;
		// Throws ClassCastException unless the model is a LabelledGraphItem.
		settings = (LabelledGraphItem) model;
	}
	@Override
	public void init() { 
		type = 20485 ;
		title = context.getResources().getString(WidgetResources.String.item_memory_set);
		enabled = true;
		 
		// createView reads these paddings, so they stay zero until init has run.
		padding = (int) LayoutUtils.dimensionToPixels(context, 15);
	    smallPadding= (int) LayoutUtils.dimensionToPixels(context, 10);
	}
	
	private View createLabelView(int text,int topM){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, topM, 0, 0);
		TextView label = new TextView(context);
		label.setTextSize(16);
		label.setTextColor(0xff8d8d8d);
		label.setText(text);
		label.setSingleLine(); 
		label.setLayoutParams(params);
		
		return label;
	}
	
	/**
	 * selected is a zero-based position, which is why createView passes the stored display way
	 * minus one.
	 */
	private View createDropDown(int[] items , int selected){
		DropDowmLayout view = new DropDowmLayout(context, null);
		view.setItemMargins(0, 5, 0, 0); 
		view.addItemsById(items, displayListener);
		view.toggleItem(selected, false);
		return view;
	}
	
	private View createTextView(int text){
		TextView view = new TextView(context);
		view.setTextSize(16);
		view.setTextColor(0xffffffff);
		view.setText(text);
		view.setSingleLine();
		view.setLayoutParams(new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		return view;
	}
	
	// a positive width makes a numeric line width field, otherwise a free label field
	private View createEditView(String test,int width,int topM){
		// Limits the numeric field to three characters, so a typed line width is at most 999.
		InputFilter[] filter = {new InputFilter.LengthFilter(3)};
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A zero or negative top margin leaves the default margins untouched.
		if(topM >0){
			params.setMargins(0, topM, 0, 0); 
		} 

		EditText view = new EditText(context);
		view.setBackgroundColor(0xff626262);
		view.setTextColor(0xffffffff);
		view.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
		view.setText(test);
		view.setLayoutParams(params);
		view.setSingleLine();

		// Only the fixed-width field gets numeric input and the length filter, while the
		// MATCH_PARENT label field accepts any text. The same width goes to LinewidthWatcher as
		// its mode, which decides what is stored.
		if (width>0) { 
			view.setInputType(InputType.TYPE_CLASS_NUMBER);
			view.setFilters(filter);
		}
		
		view.addTextChangedListener(new LinewidthWatcher(this,width));
		
		return view;
	}

	/**
	 * Builds a row with text and a check icon, and gives the ImageView the string resource id
	 * text. StyleClickListener compares that id to decide which setting to flip. The show-label
	 * row gets the larger top padding because it opens its own section.
	 */
	private View createToggleRow(int text, boolean display){
		int topM ;
		if(text == WidgetResources.String.show_label){
			topM = padding;
		}else{
			topM = smallPadding;
		}
		
		LinearLayout linewidthLayout = new LinearLayout(context);
	    linewidthLayout.setOrientation(LinearLayout.HORIZONTAL);
	    linewidthLayout.setPadding(0, topM, 0, 0);
		
	    linewidthLayout.addView(createTextView(text));
	    
		ImageView imageView = new ImageView(context);
		imageView.setOnClickListener(new StyleClickListener(this,text,imageView));
		imageView.setId(text);
		setCheckIcon(imageView,display);
		
		linewidthLayout.addView(imageView);
		
		return linewidthLayout;
	}
	
	@Override
	public View createView() {
		// The style mask is read once here to set the initial check icons. Later changes go
		// through StyleClickListener.
		int modle = settings.getGraphStyle();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, 0, padding,
				padding);
		root.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		View titleview = createLabelView(WidgetResources.String.select_display_way, padding);
		root.addView(titleview);
 
		int[] items = {WidgetResources.String.child_text_text,
				WidgetResources.String.child_shape_circular, 
				WidgetResources.String.line};
	  
		// Display ways are stored as 1 to 3 while drop-down positions run 0 to 2. For example, way
		// 2 (circular) selects position 1.
		View select = createDropDown(items,settings.getViewDisplay()-1);
		root.addView(select);
		styleLayout = new LinearLayout(context);
		styleLayout.setOrientation(LinearLayout.VERTICAL);

		linewidthRow = new LinearLayout(context);
		linewidthRow.setOrientation(LinearLayout.HORIZONTAL);
		linewidthRow.setPadding(0, padding, 0, 0);

		View title = createTextView(WidgetResources.String.linewidth);
		linewidthRow.addView(title);

		// A positive pixel width, converted from 60, makes this the numeric line width field.
		View linewidth = createEditView(""+settings.getLinewidth(),(int) LayoutUtils.dimensionToPixels(context, 60),0);
		linewidthRow.addView(linewidth);

		styleLayout.addView(linewidthRow);

		// style bits: 16 gradient, 8 shadow, 32 fill
		View gradient = createToggleRow(WidgetResources.String.gradient, hasFlag(modle,16));
		styleLayout.addView(gradient);

		View shadow = createToggleRow(WidgetResources.String.shadow, hasFlag(modle, 8));
        styleLayout.addView(shadow);
        
        fillView = createToggleRow(WidgetResources.String.fill, hasFlag(modle, 32));
        styleLayout.addView(fillView );
        
        root.addView(styleLayout);
        
        labelLayout = new LinearLayout(context);
        labelLayout.setOrientation(LinearLayout.VERTICAL);
        
        View label = createToggleRow(WidgetResources.String.show_label, settings.getShowLabel());
        labelLayout.addView(label);
        
        View labelTitle = createLabelView(WidgetResources.String.edit_label, smallPadding);
        labelLayout.addView(labelTitle);
        
        // MATCH_PARENT width makes this the free-text field whose edits LinewidthWatcher stores
        // with setLabel.
        View labelText =createEditView(settings.getLabel(), LinearLayout.LayoutParams.MATCH_PARENT, (int) LayoutUtils.dimensionToPixels(context, 5));
        labelLayout.addView(labelText);
        
        root.addView(labelLayout);
        // Applies the stored way at once, so the panel matches settings before any click.
        updateVisibility(settings.getViewDisplay()==1);
        return root;
	}

	/**
	 * Tests one bit of the style mask. For example, flags 24 has 16 and 8 set but not 32.
	 */
	final boolean hasFlag(int flags, int value) {
        return (flags & value) != 0;
    }
	
	// display way 1 shows the label settings, the others the graph style settings
	void updateVisibility(boolean showLabel) { 
       // In the style section, the line width and fill rows show only for way 2, while way 3 hides
       // them and keeps gradient and shadow. The way is read from settings, so callers must store
       // the new way first, as DisplayWayClickListener does.
       if(showLabel){
    	   labelLayout.setVisibility(View.VISIBLE);
    	   styleLayout.setVisibility(View.GONE);
       }else{
    	   labelLayout.setVisibility(View.GONE);
    	   styleLayout.setVisibility(View.VISIBLE);
    	   if(settings.getViewDisplay() == 2 ){
    		   linewidthRow.setVisibility(View.VISIBLE);
    		   fillView.setVisibility(View.VISIBLE);
    	   }else{
    		   linewidthRow.setVisibility(View.GONE);
    		   fillView.setVisibility(View.GONE);
    	   }
       }
    }
}

/*
 * Lists every other simple text view among the model's children, one row each showing its text and
 * a check icon, so the edited item's text style can be copied onto one of them. The model must
 * itself be a SimpleTextDragView. A tap on a row goes to CopyStyleClickListener, which reads
 * changedInfo and selectedView from this item.
 */
package com.solrano.widget.plugins.status;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.info.StyledItemData;
import com.solrano.widget.menu.MenuItem2;
import com.solrano.widget.text.SimpleTextDragView;

import java.util.List;

public class CopyStyleItem extends MenuItem2 {

	private int padding;

	private SimpleTextDragView sourceView;
	/**
	 * Taken once at construction; listeners read its textStyle each time a row is tapped.
	 */
	StyledItemData changedInfo ;
	/**
	 * The row icon that is currently checked; it is null until the first tap.
	 */
	ImageView selectedView;

	public CopyStyleItem(Context context, DragViewItem item) {
		super(context);
		this.model = item;
		// A ClassCastException here if the model is not a SimpleTextDragView.
		sourceView = (SimpleTextDragView)item;
		changedInfo = sourceView.getChangedInfo();
		// Computed in the constructor, so it is ready before createView whether or not init has
		// run.
		padding = (int) LayoutUtils.dimensionToPixels(context, 15);
	}

	@Override
	public void init() {
		type = 4121;
		title = context.getResources().getString(
				WidgetResources.String.item_copy_style);
		enabled = true;
	}

	@Override
	public View createView() {

		List<DragView> childs = model.getChilds();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, 0, padding, padding);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		layout.addView(createTitleView(WidgetResources.String.select_the_text_style, padding));

		// With no children, the panel shows only its title.
		if (childs != null) {
			for (DragView child : childs) {
				
				// The edited item is skipped by equals, and children of other types are skipped by
				// the instanceof test.
				if(child.equals(sourceView)){continue;}
				if(child instanceof SimpleTextDragView){
					layout.addView(createStyleRow((SimpleTextDragView)child));
				}
			}
		}

		return layout;
	}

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
	 * The whole row takes the click, not only the icon; each new view starts with every icon
	 * unchecked.
	 */
	private View createStyleRow(SimpleTextDragView styleView) {
		StyledItemData info = styleView.getChangedInfo();
		LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout rowView = new LinearLayout(context);
		rowView.setOrientation(LinearLayout.HORIZONTAL);
		rowView.setLayoutParams(params);
		rowView.setPadding(0, padding, 0, 0);
		TextView textView = new TextView(context);
		textView.setTextSize(18);
		textView.setTextColor(0xFFFFFFFF);
		textView.setText(info.text);
		textView.setSingleLine();
		// Width 0 with weight 1 lets the text fill the row width left of the icon.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		textView.setLayoutParams(params2);
		rowView.addView(textView);
		ImageView selectView  = new ImageView(context);
		selectView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setCheckIcon(selectView, false);
		rowView.setOnClickListener(new CopyStyleClickListener(this, selectView, styleView));
		rowView.addView(selectView);
		return rowView;
	}
}

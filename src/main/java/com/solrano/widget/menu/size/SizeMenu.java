/*
 * Edits an item's scale with a seek bar, a number field and minus and plus icons, keeping all
 * three and the item in step. The upper limit of 320 is fixed here and the lower one comes from
 * the item's getMinScale. Each path writes the item, the bar and the text.
 */
package com.solrano.widget.menu.size;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.menu.MenuItem2;

public class SizeMenu extends MenuItem2 implements View.OnClickListener {

	/**
	 * Package-visible so its listener and text watcher can move it.
	 */
	SeekBar sizeSeekBar;
	private ImageView minusButton;
	private ImageView plusButton;
	private EditText sizeInput;
	private TextView titleView;

	public SizeMenu(Context context, DragViewItem model) {
		super(context);
		this.model = model;
	}

	@Override
	public void init() {
		type = 4112;
		title = context.getResources().getString(WidgetResources.String.item_size);
		enabled = true;
	}

	@Override
	public View createView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(WidgetResources.Layout.menu_size, null);
		titleView = (TextView) layout.findViewById(WidgetResources.ViewId.title);
		sizeInput = (EditText) layout.findViewById(WidgetResources.ViewId.text_size);
		sizeSeekBar = (SeekBar) layout.findViewById(WidgetResources.ViewId.size_seekbar);
		minusButton = (ImageView) layout.findViewById(WidgetResources.ViewId.minus);
		plusButton = (ImageView) layout.findViewById(WidgetResources.ViewId.plus);
		
		int scale = model.getScale();
		
		// setText with an int loads that string resource.
		titleView.setText(WidgetResources.String.scale);
		sizeInput.setText(""+scale);
		sizeInput.addTextChangedListener(new SizeTextWatcher(this));
		sizeSeekBar.setMax(320);
		sizeSeekBar.setProgress(scale);
		sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));
		
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);

		return layout;
	}

	@Override
	public void onClick(View view) {
		
		int scale = model.getScale();
		
		// Steps by 1 within the range from the min scale to 320; at 320 plus does nothing, and at
		// 50 minus sets 49 on the item, the bar and the field.
		if(view.getId() == WidgetResources.ViewId.minus && scale > model.getMinScale()){
			model.setScale(scale - 1);
			sizeSeekBar.setProgress(scale - 1);
			updateSizeText(scale - 1);
		}else if(view.getId() == WidgetResources.ViewId.plus && scale < 320){
			model.setScale(scale + 1);
			sizeSeekBar.setProgress(scale + 1);
			updateSizeText(scale + 1);
		}
	}

	void updateSizeText(int value) {
		sizeInput.setText(""+value);
		// Puts the cursor after the digits, for example at position 3 for 120.
		sizeInput.setSelection(String.valueOf(value).length());
	}

}

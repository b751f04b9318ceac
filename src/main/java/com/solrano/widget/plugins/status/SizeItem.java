/*
 * Font size editor with three linked controls: a text field, a seek bar and minus and plus
 * buttons, keeping the size within 1 to maxSize. The buttons write the model and refresh the other
 * two directly. Drags go through SizeSeekBarListener and typing goes through SizeTextWatcher.
 * createView must run before onClick or setSizeText, since both use the views it looks up.
 */
package com.solrano.widget.plugins.status;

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

public class SizeItem extends MenuItem2 implements View.OnClickListener {

	private TextView titleView;
	private EditText inputField;
	/**
	 * Package-private so both listeners can move it.
	 */
	SeekBar seekBar;
	private ImageView minusButton;
	private ImageView plusButton;
	/**
	 * Upper bound of 320, read by the plus button, the seek bar and SizeTextWatcher.
	 */
	int maxSize = 320;

	public SizeItem(Context context, DragViewItem item) {
		super(context);
		this.model = item;
	}

	@Override
	public void init() {
		type = 4112;
		title = context.getResources().getString(
				WidgetResources.String.item_size);
		enabled = true;
	}

	@Override
	public View createView() {
		LayoutInflater linflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = linflater.inflate(WidgetResources.Layout.menu_size, null);
		titleView = (TextView) v.findViewById(WidgetResources.ViewId.title);
		inputField = (EditText) v
				.findViewById(WidgetResources.ViewId.text_size);
		seekBar = (SeekBar) v.findViewById(WidgetResources.ViewId.size_seekbar);
		minusButton = (ImageView) v
				.findViewById(WidgetResources.ViewId.minus);
		plusButton = (ImageView) v
				.findViewById(WidgetResources.ViewId.plus);

		// Uses the shared menu_size layout, titled as font size.
		titleView.setText(WidgetResources.String.font_size);
		inputField.setText(model.getSize() + "");
		// The watcher is attached after the initial text is set, so filling in the stored size
		// does not write it back.
		inputField.addTextChangedListener(new SizeTextWatcher(this));

		seekBar.setProgress(model.getSize());
		seekBar.setMax(maxSize);
		seekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));

		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {

		int current = model.getSize();
		// The size never drops below 1 from minus or rises above maxSize from plus; at 320, a tap
		// on plus does nothing.
		if (v.getId() == WidgetResources.ViewId.minus && current > 1) {

			model.setSize(current - 1);
			// Not a user change, so SizeSeekBarListener does not store it; setSizeText passes
			// through SizeTextWatcher, which stores the same size.
			seekBar.setProgress(current - 1);
			setSizeText(current - 1);

		} else if (v.getId() == WidgetResources.ViewId.plus && current < maxSize) {

			model.setSize(current + 1);
			seekBar.setProgress(current + 1);
			setSizeText(current + 1);
		}
	}

	/**
	 * Replaces the text and puts the cursor after the last digit; SizeTextWatcher then writes the
	 * value to the model.
	 */
	void setSizeText(int size)  {
		inputField.setText(size + "");
		inputField.setSelection(String.valueOf(size)
				.length());
	}
}

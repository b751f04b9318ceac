/*
 * Angle editor with three linked controls: a text field, a seek bar from 0 to 360, and minus and
 * plus buttons. Each control writes the model's angle and refreshes the others. The buttons do
 * this directly through seekBar.setProgress and setAngleText, while drags go through
 * AngleSeekBarListener and typing goes through AngleTextWatcher. createView must run before
 * onClick or setAngleText, since both use the views it looks up.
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

public class AngleItem extends MenuItem2 implements View.OnClickListener {

	private TextView titleView;
	private EditText inputField;
	/**
	 * Package-private so both listeners can move it.
	 */
	SeekBar seekBar;
	private ImageView minusButton;
	private ImageView plusButton;
	/**
	 * Upper bound for the seek bar maximum and the plus button; AngleTextWatcher caps with its own
	 * literal 360.
	 */
	private final int maxAngle = 360;


	public AngleItem(Context context, DragViewItem item) {
		super(context);
		this.model = item;
	}

	@Override
	public void init() {
		type = 4118;
		title = context.getResources().getString(
				WidgetResources.String.item_angle);
		enabled = true;
	}

	@Override
	public View createView() {
		LayoutInflater linflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Reuses the size menu layout; the title is replaced below.
		View v = linflater.inflate(WidgetResources.Layout.menu_size, null);
		titleView = (TextView) v.findViewById(WidgetResources.ViewId.title);
		inputField = (EditText) v
				.findViewById(WidgetResources.ViewId.text_size);
		seekBar = (SeekBar) v.findViewById(WidgetResources.ViewId.size_seekbar);
		minusButton = (ImageView) v
				.findViewById(WidgetResources.ViewId.minus);
		plusButton = (ImageView) v
				.findViewById(WidgetResources.ViewId.plus);

		titleView.setText(WidgetResources.String.item_angle);
		inputField.setText(model.getAngle() + "");
		// The watcher is attached after the initial text is set, so filling in the stored angle
		// does not write it back.
		inputField.addTextChangedListener(new AngleTextWatcher(this));

		// The maximum is set before the progress, so a stored angle above the seek bar's default
		// maximum of 100 is not clamped.
		seekBar.setMax(maxAngle);
		seekBar.setProgress(model.getAngle());
		seekBar.setOnSeekBarChangeListener(new AngleSeekBarListener(this));

		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {

		int current = model.getAngle();
		// Keeps the angle within 0 to 360: minus stops at 0 and plus stops at maxAngle, so a tap
		// on plus at 360 does nothing.
		if (v.getId() == WidgetResources.ViewId.minus && current > 0) {

			model.setAngle(current - 1);
			// This progress change is not from the user, so AngleSeekBarListener does not store it
			// again; setAngleText goes through AngleTextWatcher, which stores the same value.
			seekBar.setProgress(current - 1);
			setAngleText(current - 1);

		} else if (v.getId() == WidgetResources.ViewId.plus && current < maxAngle) {

			model.setAngle(current + 1);
			seekBar.setProgress(current + 1);
			setAngleText(current + 1);
		}
	}

	/**
	 * Replaces the text and puts the cursor after the last digit; the change passes through
	 * AngleTextWatcher, which writes the value to the model.
	 */
	void setAngleText(int angle)  {
		inputField.setText(angle + "");
		inputField.setSelection(String.valueOf(angle)
				.length());
	}
}

/*
 * Edits an ARGB color through hue, saturation, value and alpha seek bars, a hex text field and a
 * preview swatch. createView wires the widgets and loads them from getColor(). A user drag runs
 * updateColorFromBars, which writes the new color through setColor and refreshes the text and the
 * preview. getColor and setColor use model here and are the points subclasses override to target
 * other storage.
 */
package com.solrano.widget.menu.item;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.menu.MenuItem2;

public class ColorMenu extends MenuItem2 implements SeekBar.OnSeekBarChangeListener {

	private SeekBar hueBar;
	private SeekBar saturationBar;
	private SeekBar valueBar;
	private SeekBar alphaBar;
	private EditText rgbInput;
	private TextView previewView;
	/**
	 * Set when the user drags any bar; nothing in this class clears it.
	 */
	boolean userChanged;

	public ColorMenu(Context context, DragViewItem model) {
		super(context);
		this.model = model;
	}

	/**
	 * Leaves model null, so a subclass using this constructor must override getColor and setColor.
	 */
	public ColorMenu(Context context) {
		super(context);
	}

	@Override
	public void init() {
		type = 4113;
		title = context.getResources().getString(WidgetResources.String.item_color);
		enabled = true;
	}

	@Override
	public View createView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(WidgetResources.Layout.menu_color, null);
		hueBar = (SeekBar) layout.findViewById(WidgetResources.ViewId.hub_seekbar);
		saturationBar = (SeekBar) layout.findViewById(WidgetResources.ViewId.saturation_seekbar);
		valueBar = (SeekBar) layout.findViewById(WidgetResources.ViewId.value_seekbar);
		alphaBar = (SeekBar) layout.findViewById(WidgetResources.ViewId.alpha_seekbar);
		rgbInput = (EditText) layout.findViewById(WidgetResources.ViewId.rgb_input);
		previewView = (TextView) layout.findViewById(WidgetResources.ViewId.preview_fill);
		
		hueBar.setOnSeekBarChangeListener(this);
		saturationBar.setOnSeekBarChangeListener(this);
		valueBar.setOnSeekBarChangeListener(this);
		alphaBar.setOnSeekBarChangeListener(this);
		rgbInput.addTextChangedListener(new RgbTextWatcher(this));
		((TextView)layout.findViewById(WidgetResources.ViewId.hue)).setText(labelWithIndent(WidgetResources.String.hue, 2));
		((TextView)layout.findViewById(WidgetResources.ViewId.saturation)).setText(labelWithIndent(WidgetResources.String.saturation, 1));
		((TextView)layout.findViewById(WidgetResources.ViewId.value)).setText(labelWithIndent(WidgetResources.String.value, 2));
		((TextView)layout.findViewById(WidgetResources.ViewId.alpha)).setText(labelWithIndent(WidgetResources.String.alpha, 1));
		((TextView)layout.findViewById(WidgetResources.ViewId.rgb)).setText(labelWithIndent(WidgetResources.String.rgb, 1));
		
		// Programmatic setProgress calls report fromUser false, so loading the bars here does not
		// write the color back to the model.
		updateBarsFromColor(getColor(), false);
		
		return layout;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags rebuild the color, and all four bars are read together, not just the one
		// that moved.
		if(fromUser){
			userChanged = true;
			updateColorFromBars();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	public void setColor(int color){
		model.setColor(color);
	}
	
	public int getColor(){
		return model.getColor();
	}
	
	private void updateColorFromBars() {
		// Example: bars at 120, 100, 50 and 255 give hue 120 degrees, saturation 1.0, value 0.5
		// and full alpha, an opaque mid green.
		int color = hsvToColor(hueBar.getProgress(), saturationBar.getProgress(), valueBar.getProgress(), alphaBar.getProgress());
		setColor(color);
		updateRgbText(color);
		previewView.setBackgroundColor(color);
	}

	/**
	 * Passing keepText true leaves the hex field and its cursor as they are, for updates that
	 * start from that field's own text.
	 */
	void updateBarsFromColor(int color, boolean keepText) {
		float[] hsv = colorToHsv(color);
		hueBar.setProgress((int) hsv[0]);
		// RGBToHSV yields saturation and value in 0..1 and hue in degrees; the casts truncate, so
		// a value of 0.502 becomes progress 50 and a round trip may shift the color slightly.
		saturationBar.setProgress((int) (hsv[1] * 100));
		valueBar.setProgress((int) (hsv[2] * 100));
		alphaBar.setProgress(Color.alpha(color));
		if (!keepText)
			updateRgbText(color);
		previewView.setBackgroundColor(color);
	}

	private int hsvToColor(int hue, int staturation, int value, int alpha) {
		float[] hsv = new float[3];
		hsv[0] = hue;
		hsv[1] = staturation / 100F;
		hsv[2] = value / 100F;

		return Color.HSVToColor(alpha, hsv);
	}

	private float[] colorToHsv(int color) {
		float[] hsv = new float[3];
		
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);

		Color.RGBToHSV(red, green, blue, hsv);
		return hsv;
	}
	
	/**
	 * Prepends four spaces per indent level, so level 2 gives eight spaces before the label; zero
	 * or below adds none.
	 */
	private String labelWithIndent(int titleId,int indentLevel){
		StringBuilder sb = new StringBuilder();
		for(int i = indentLevel; i > 0;--i){
			sb.append("    ");
		}
		sb.append(context.getString(titleId));
		return sb.toString();
	}
	
	private void updateRgbText(int color) {
		// The hex text has no '#' and no zero padding: 0xFF808080 becomes ff808080, while an alpha
		// of 0 yields a shorter string such as ff0000.
		String text = Integer.toHexString(color);

		rgbInput.setText(text);
		rgbInput.setSelection(text.length());
	}
	
}

/*
 * Shows four check icons for bold, italic, underline and shadow, bound to the model's text style
 * bitmask. createView inflates the layout, gives three of the labels an indent and checks each
 * icon from the current bits. onClick rereads the mask, flips the bit of the tapped icon, updates
 * that icon and writes back a mask rebuilt from the four flags.
 */
package com.solrano.widget.plugins.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.menu.MenuItem2;

public class TextStyleItem extends MenuItem2 implements View.OnClickListener {
	private ImageView boldButton;
	private ImageView italicButton;
	private ImageView underlineButton;
	private ImageView shadowButton;

	public TextStyleItem(Context context, DragViewItem item) {
		super(context);
		this.model = item;
	}

	@Override
	public void init() {
		type = 4117;
		title = context.getResources().getString(
				WidgetResources.String.item_text_style);
		enabled = true;
	}

	@Override
	public View createView() {
		LayoutInflater linflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = linflater
				.inflate(WidgetResources.Layout.menu_text_style, null);
		boldButton = (ImageView) v
				.findViewById(WidgetResources.ViewId.bold_checked);
		italicButton = (ImageView) v
				.findViewById(WidgetResources.ViewId.italic_checked);
		underlineButton = (ImageView) v
				.findViewById(WidgetResources.ViewId.underline_checked);
		shadowButton = (ImageView) v
				.findViewById(WidgetResources.ViewId.shadow_checked);

		TextView temp = (TextView) v
				.findViewById(WidgetResources.ViewId.bold);
		// Level 1 puts four spaces before the label text.
		temp.setText(this.indentedText(WidgetResources.String.bold, 1));
		temp = (TextView) v
				.findViewById(WidgetResources.ViewId.italics);
		temp.setText(this.indentedText(WidgetResources.String.italics, 1));
		temp = (TextView) v
				.findViewById(WidgetResources.ViewId.shadow);
		temp.setText(this.indentedText(WidgetResources.String.shadow, 1));

		// style bits: 1 bold, 2 italic, 4 underline, 8 shadow
		int textStyle = model.getTextStyle();
		setCheckIcon(boldButton,
				hasStyle(textStyle, 1));
		setCheckIcon(italicButton,
				hasStyle(textStyle, 2));
		setCheckIcon(underlineButton, hasStyle(textStyle,
				4));
		setCheckIcon(shadowButton,
				hasStyle(textStyle, 8));

		boldButton.setOnClickListener(this);
		italicButton.setOnClickListener(this);
		underlineButton.setOnClickListener(this);
		shadowButton.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		// Reread on each tap, so the toggle starts from the model's current mask.
		int textStyle = model.getTextStyle();
		boolean boldflag = hasStyle(textStyle,
				1);
		boolean italicflag = hasStyle(textStyle,
				2);
		boolean underlineflag = hasStyle(textStyle,
				4);
		boolean shadowflag = hasStyle(textStyle,
				8);
		// The tapped view is matched by the ids of the icons, not of the labels.
		if (v.getId() == WidgetResources.ViewId.bold_checked) {
			setCheckIcon(boldButton, !boldflag);
			boldflag = !boldflag;
		} else if (v.getId() == WidgetResources.ViewId.italic_checked) {
			setCheckIcon(italicButton, !italicflag);
			italicflag = !italicflag;
		} else if (v.getId() == WidgetResources.ViewId.underline_checked) {
			setCheckIcon(underlineButton, !underlineflag);
			underlineflag = !underlineflag;
		} else if (v.getId() == WidgetResources.ViewId.shadow_checked) {
			setCheckIcon(shadowButton, !shadowflag);
			shadowflag = !shadowflag;
		}
		// Rebuilt from the four flags, so any other bit is dropped; for example, 5 (bold and
		// underline) with italic tapped becomes 7.
		textStyle = 0;
		if (boldflag) {
			textStyle |= 1;
		}
		if (italicflag) {
			textStyle |= 2;
		}
		if (underlineflag) {
			textStyle |= 4;
		}
		if (shadowflag) {
			textStyle |= 8;
		}
		model.setTextStyle(textStyle);
	}

	private boolean hasStyle(int textStyle, int type) {
		// True only when every bit of type is set; for the single bits passed here, that is the
		// same as testing for nonzero.
		return (textStyle & type) == type;
	}

	/**
	 * Prefixes four spaces per level, then the resolved string; level 0 or below adds no spaces.
	 */
	private String indentedText(int text, int indentLevel) {
		StringBuilder builder = new StringBuilder();
		for (; indentLevel > 0; indentLevel--) {
			builder.append("    ");
		}
		builder.append(context.getString(text));
		return builder.toString();
	}
}

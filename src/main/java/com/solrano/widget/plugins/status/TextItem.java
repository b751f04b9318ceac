package com.solrano.widget.plugins.status;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solrano.widget.WidgetResources;
import com.solrano.widget.api.DragViewItem;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.menu.MenuItem2;

/**
 * Menu entry of the text element: its panel (menu_text) edits the text the element shows.
 */
public class TextItem extends MenuItem2 implements TextWatcher {

	public TextItem(Context context, DragViewItem item) {
		super(context);
		this.model = item;
	}

	@Override
	public void init() {
		type = 4097;
		title = context.getResources().getString(WidgetResources.String.item_text);
		enabled = true;
	}

	@Override
	public View createView() {
		View layout = LayoutInflater.from(context).inflate(WidgetResources.Layout.menu_text, null);
		EditText input = (EditText) layout.findViewById(WidgetResources.ViewId.change_text);
		String text = ((DragView) model).getText();
		input.setText(text);
		input.setSelection(text == null ? 0 : text.length());
		// Attached after the initial text, so filling the field writes nothing back.
		input.addTextChangedListener(this);
		return layout;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		((DragView) model).setText(s.toString());
	}
}

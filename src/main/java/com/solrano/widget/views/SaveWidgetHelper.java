/*
 * Builds the save sheet in its constructor, then shows or hides it. Constructing it already clears
 * the activity's selection and suspends the grid. Three values from the activity drive the save: a
 * saved name locks the input, a preset name replaces whatever was typed, and the path sets where
 * SaveThread writes.
 */
package com.solrano.widget.views;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solrano.widget.EditWidgetActivity;
import com.solrano.widget.WidgetFileManager;
import com.solrano.widget.WidgetResources;

/**
 * Shows a save widget dialog and takes steps for saving.
 * 
 */
public class SaveWidgetHelper {
	EditWidgetActivity activity;
	private BottomSheetDialog dialog;
	/**
	 * Path from getWidgetPath; SaveThread uses it as the directory and sets it to
	 * WidgetFiles.widgetDir when it is empty.
	 */
	String widgetName;
	String savedName;
	String presetName;

	public SaveWidgetHelper(EditWidgetActivity activity, WidgetFileManager widget) {
		this.activity = activity;
		widgetName = activity.getWidgetPath();
		savedName = activity.getWidgetName();
		presetName = activity.getWidgetFileName();
		setupDialog(widget);
	}

	public void show() {
		dialog.showAnimated();
	}

	public void hide() {
		if (isShowing())
			dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	private void setupDialog(final WidgetFileManager widget) {
		activity.clearSelection();
		activity.suspendGrid(true);

		View inputView = LayoutInflater.from(activity).inflate(WidgetResources.Layout.layout_widget_save, null);
		final EditText nameInput = (EditText) inputView.findViewById(WidgetResources.ViewId.input_name);
		// With a saved name, the field is prefilled, the cursor is placed at its end and editing
		// is disabled.
		if (!TextUtils.isEmpty(savedName)) {
			nameInput.setText(savedName);
			nameInput.setSelection(savedName.length());
			nameInput.setEnabled(false);
		}
		View sourceView = inputView.findViewById(WidgetResources.ViewId.btn_save);
		sourceView.setOnClickListener(new SaveClickListener(this, nameInput, widget, inputView));
		sourceView = inputView.findViewById(WidgetResources.ViewId.btn_cancel);
		sourceView.setOnClickListener(new DismissClickListener(this));

		// BottomSheetDialog.dismiss calls SelectionCallback as soon as the exit animation starts.
		dialog = new BottomSheetDialog(activity, inputView).setOnDismissCallback(new SelectionCallback(this));
	}
}

/*
 * Collects a title, a message, an optional input text and an optional checkbox through chained
 * setters, and builds the AlertDialog only when show() is called. show() creates the input and the
 * checkbox only for the fields that were set and stacks them in a vertical layout. The OK button
 * packs their current values into a three-slot string array, indexed by the FIELD_ constants, and
 * hands it to the Callback.
 */
package com.app.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 对话框构建器：标题、消息、可选的输入框和复选框；确定时回调各字段的值
 */
public class DialogBuilder {

	/** 回调字段下标：输入框文本、复选框文字、复选框是否选中("true"/"false") */
	public static final int FIELD_INPUT = 0;
	public static final int FIELD_CHECK_LABEL = 1;
	public static final int FIELD_CHECKED = 2;

	private final Context context;
	private String title;
	private String message;
	private String checkBoxLabel;
	private boolean checked;
	private String inputText;
	private Callback callback;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder addCheckBox(String label, boolean checked) {
		this.checkBoxLabel = label;
		this.checked = checked;
		return this;
	}

	public DialogBuilder setInputText(String text) {
		this.inputText = text;
		return this;
	}

	public DialogBuilder setCallback(Callback callback) {
		this.callback = callback;
		return this;
	}

	public AlertDialog show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) builder.setTitle(title);
		if (message != null) builder.setMessage(message);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// An input box is made only when setInputText was given non-null text; an empty string
		// still gives a box, just an empty one.
		final EditText input = inputText == null ? null : new EditText(context);
		if (input != null) {
			input.setText(inputText);
			input.setSingleLine();
			layout.addView(input);
		}
		final CheckBox checkBox = checkBoxLabel == null ? null : new CheckBox(context);
		if (checkBox != null) {
			checkBox.setText(checkBoxLabel);
			checkBox.setChecked(checked);
			layout.addView(checkBox);
		}
		// Without an input or a checkbox no custom view is set, so the dialog shows only its title
		// and message.
		if (layout.getChildCount() > 0) builder.setView(layout);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (callback != null) {
					String[] fields = new String[3];
					// Slots without a widget still get a value: the input slot is null, the label
					// slot is null when no checkbox was added, and the checked slot is "false",
					// because a null checkBox short-circuits the test.
					fields[FIELD_INPUT] = input == null ? null : input.getText().toString().trim();
					fields[FIELD_CHECK_LABEL] = checkBoxLabel;
					fields[FIELD_CHECKED] = String.valueOf(checkBox != null && checkBox.isChecked());
					callback.onConfirm(fields);
				}
			}
		});
		// The cancel button appears only with a callback; a dialog without one has just OK, and OK
		// then only closes it.
		if (callback != null) builder.setNegativeButton("取消", null);
		return builder.show();
	}

	public interface Callback {
		void onConfirm(String[] fields);
	}
}

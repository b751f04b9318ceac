/*
 * Builds the same themed dialog as MessageDialog, but with up to three full-width buttons stacked
 * vertically. buildLayout creates every part hidden, and each chainable setter fills one part and
 * reveals it. Each button's click goes through FirstButtonClickListener, SecondButtonClickListener
 * or ThirdButtonClickListener, which dismiss the dialog and then call the caller's listener. The
 * ScrollView that holds the message, input and check box is made inside a try block, and if that
 * fails the dialog is assembled with only the title and buttons.
 */
package com.lx.launcher.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher8pro2.R;

public class ThreeButtonDialog extends Dialog {
	private Context context = null;

	// 对话框
	private LinearLayout container = null;
	private TextView titleView = null;
	private TextView messageView = null;
	private EditText inputView = null;
	private Button positiveButton = null;
	private Button negativeButton = null;
	private Button neutralButton = null;

	private CheckBox checkBox = null;

	private LauncherPrefs settings = null;
	private int themeMode = 0;
	private int textColor = 0;
	private int backgroundColor = 0;

	/**
	 * Uses R.style.dialog as the window style.
	 */
	public ThreeButtonDialog(Context context) {
		this(context, R.style.dialog);
	}

	public ThreeButtonDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.settings = new LauncherPrefs(this.context);
		this.themeMode = settings.getThemeMode();

		// Modes 1 and 2 get white text on a dark background, and mode 0 gets black text on a light
		// one; any other mode leaves both colors at 0.
		if (this.themeMode == 1) {
			this.textColor = 0xffffffff;
			this.backgroundColor = 0xff313131;
		} else if (this.themeMode == 2) {
			this.textColor = 0xffffffff;
			this.backgroundColor = 0xff313131;
		} else if (this.themeMode == 0) {
			this.textColor = 0xff000000;
			this.backgroundColor = 0xffdddddd;
		}

		// buildLayout reads the theme mode and both colors, so they are chosen before it runs.
		this.buildLayout();
		// The window spans the full width at the top of the screen and wraps its content's height.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.getWindow().setGravity(Gravity.TOP);
		// The back key cancels the dialog, while touches outside it are ignored.
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The container built in the constructor becomes the content view each time the dialog
		// starts.
		this.setContentView(container);
	}

	private void buildLayout() {
		// Half of this value sets the button padding and the gaps between stacked buttons.
		int padding = (int) LayoutUtils.dimensionToPixels(this.context, 20);

		// Requested before any content view is set, which Android requires for window features;
		// content only arrives in onStart.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.container = new LinearLayout(this.context);
		this.container.setOrientation(LinearLayout.VERTICAL);
		this.container.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.container.setBackgroundColor(this.backgroundColor);
		this.container.setPadding(padding, padding, padding, padding);

		// 文本
		this.titleView = new TextView(this.context);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		this.titleView.setTextColor(this.textColor);
		this.titleView.setSingleLine(true);
		this.titleView.setEllipsize(TextUtils.TruncateAt.END);
		// Screen-width minimum widths keep the text parts from shrinking to fit their content.
		this.titleView.setMinWidth(context.getResources().getDisplayMetrics().widthPixels);

		this.messageView = new TextView(this.context);
		this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		this.messageView.setTextColor(this.textColor);
		this.messageView.setSingleLine(false);
		this.messageView.setMinWidth(context.getResources().getDisplayMetrics().widthPixels);

		// 输入框
		this.inputView = new EditText(this.context);
		this.inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// The input keeps black text on white whatever the theme.
		this.inputView.setTextColor(0xff000000);
		this.inputView.setBackgroundColor(0xffffffff);
		this.inputView.setSingleLine(true);

		// 多选
		this.checkBox = new CheckBox(this.context);
		// The one-argument setTextSize uses sp units.
		this.checkBox.setTextSize(13);
		this.checkBox.setTextColor(this.textColor);
		this.checkBox.setMinWidth(context.getResources().getDisplayMetrics().widthPixels);

		// 内容
		LinearLayout linearLayout = new LinearLayout(this.context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.addView(this.messageView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		inputParams.setMargins(0, padding / 2, 0, 5);
		linearLayout.addView(this.inputView, inputParams);

		LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		checkBoxParams.setMargins(0, padding / 2, 0, 5);
		linearLayout.addView(this.checkBox, checkBoxParams);

		// This stays null if building the ScrollView throws an exception or an OutOfMemoryError;
		// the catch does nothing else. The null check at assembly then leaves out the message,
		// input and check box.
		android.widget.ScrollView scrollView = null;
		try {
			scrollView = new android.widget.ScrollView(this.context);
			scrollView.addView(linearLayout);
			scrollView.setVerticalScrollBarEnabled(false);
		} catch (Exception | OutOfMemoryError ex) {
		}

		// 按钮
		LinearLayout boxLayout = new LinearLayout(this.context);
		// Vertical, unlike MessageDialog's row, so each button takes the full width.
		boxLayout.setOrientation(LinearLayout.VERTICAL);
		boxLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		boxLayout.setGravity(Gravity.CENTER);

		this.positiveButton = new Button(this.context);
		this.positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		this.positiveButton.setPadding(0, padding / 2, 0, padding / 2);
		this.positiveButton.setTextColor(getButtonTextColor());
		this.positiveButton.setBackgroundResource(getButtonBackground());
		this.positiveButton.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		this.negativeButton = new Button(this.context);
		this.negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		this.negativeButton.setPadding(0, padding / 2, 0, padding / 2);
		this.negativeButton.setTextColor(getButtonTextColor());
		this.negativeButton.setBackgroundResource(getButtonBackground());
		this.negativeButton.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		this.neutralButton = new Button(this.context);
		this.neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		this.neutralButton.setPadding(0, padding / 2, 0, padding / 2);
		this.neutralButton.setTextColor(getButtonTextColor());
		this.neutralButton.setBackgroundResource(getButtonBackground());
		this.neutralButton.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// The positive button comes first with no top margin; the negative and neutral buttons
		// follow, each half a padding below the one above. Example: 40 px padding gives 20 px
		// gaps.
		LinearLayout.LayoutParams positiveParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		boxLayout.addView(this.positiveButton, positiveParams);

		LinearLayout.LayoutParams negativeParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		negativeParams.setMargins(0, padding / 2, 0, 0);
		boxLayout.addView(this.negativeButton, negativeParams);

		LinearLayout.LayoutParams neutralParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		neutralParams.setMargins(0, padding / 2, 0, 0);
		boxLayout.addView(this.neutralButton, neutralParams);

		// 组装
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		scrollParams.setMargins(0, 0, 0, padding);

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(0, 0, 0, padding);

		this.container.addView(this.titleView, titleParams);
		// Attached only when the ScrollView was built.
		if (scrollView != null) {
			this.container.addView(scrollView, scrollParams);
		}
		this.container.addView(boxLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Every part starts hidden; only the setters below reveal them.
		this.titleView.setVisibility(View.GONE);
		this.messageView.setVisibility(View.GONE);
		this.inputView.setVisibility(View.GONE);
		this.checkBox.setVisibility(View.GONE);
		this.positiveButton.setVisibility(View.GONE);
		this.negativeButton.setVisibility(View.GONE);
		this.neutralButton.setVisibility(View.GONE);
	}

	/**
	 * Theme mode 0 passes white then black to LayoutUtils.createColorStateList, to match
	 * black_button; other modes pass them swapped, to match white_button.
	 */
	public ColorStateList getButtonTextColor() {
		if (this.themeMode == 0) {
			int selectedColor = 0xff000000;
			int normalColor = 0xffffffff;
			return LayoutUtils.createColorStateList(normalColor, selectedColor);
		}

		return LayoutUtils.createColorStateList(0xff000000, 0xffffffff);
	}

	/**
	 * Uses the same theme test as getButtonTextColor, so button text and background stay paired.
	 */
	public int getButtonBackground() {
		if (this.themeMode == 0) {
			return R.drawable.black_button;
		}

		return R.drawable.white_button;
	}

	public ThreeButtonDialog setTitle(String text) {
		this.titleView.setText(text);
		this.titleView.setVisibility(View.VISIBLE);

		return this;
	}

	public ThreeButtonDialog setMessage(String text) {
		this.messageView.setText(text);
		this.messageView.setVisibility(View.VISIBLE);

		return this;
	}

	/**
	 * Replaces any earlier handler with FirstButtonClickListener; clickListener may be null if the
	 * button should only dismiss.
	 */
	public ThreeButtonDialog setPositiveButton(String btnText,
			View.OnClickListener clickListener) {
		this.positiveButton.setText(btnText);
		this.positiveButton
				.setOnClickListener(new FirstButtonClickListener(this, clickListener));
		this.positiveButton.setVisibility(View.VISIBLE);

		return this;
	}

	/**
	 * Wires the second stacked button through SecondButtonClickListener, which dismisses the
	 * dialog before calling clickListener.
	 */
	public ThreeButtonDialog setNegativeButton(String btnText,
			View.OnClickListener clickListener) {
		this.negativeButton.setText(btnText);
		this.negativeButton
				.setOnClickListener(new SecondButtonClickListener(this, clickListener));
		this.negativeButton.setVisibility(View.VISIBLE);

		return this;
	}

	/**
	 * Wires the last stacked button through ThirdButtonClickListener; like the other two setters,
	 * it returns this for chaining.
	 */
	public ThreeButtonDialog setNeutralButton(String btnText,
			View.OnClickListener clickListener) {
		this.neutralButton.setText(btnText);
		this.neutralButton
				.setOnClickListener(new ThirdButtonClickListener(this, clickListener));
		this.neutralButton.setVisibility(View.VISIBLE);

		return this;
	}
}

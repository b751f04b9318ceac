/*
 * Asks for the hidden-apps password. When one is stored it shows one field to check it, and
 * otherwise two fields to create one. OK runs onConfirm, which finishes with extral_enable true on
 * success, while back finishes with false. finishWithResult sends the launching intent itself back
 * as the result, with its extral_muti and extral_set_pwd flags written back alongside the outcome.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

public class HiddenAppPwdAct extends ViewPageAct {
	EditText oldPwdInput;
	EditText newPwdInput;
	private EditText confirmPwdInput;
	/**
	 * Set once in initPages from the stored password. It decides which fields exist, so only
	 * oldPwdInput, or only the new and confirm pair, is created.
	 */
	private boolean hasPassword;
	/**
	 * Snapshot taken at startup; onConfirm reads the password from settings again instead of using
	 * it.
	 */
	String savedPassword;

	@Override
	protected void initPages() {
		savedPassword = settings.getPassword();
		if (!TextUtils.isEmpty(savedPassword)) {
			hasPassword = true;
		}
		addTab(getString(R.string.hidden_app_pwd), initViews());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back still counts as an answer: the caller gets RESULT_OK with extral_enable false, not
		// RESULT_CANCELED.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finishWithResult(false);
		}
		return super.onKeyDown(keyCode, event);
	}


	private View initViews() {
		ScrollView scroll = new ScrollView(this);
		LinearLayout root = new LinearLayout(this);
		scroll.addView(root);
		root.setOrientation(LinearLayout.VERTICAL);
		
		// 10 dp converted to pixels and rounded to the nearest whole pixel.
		int padding = (int)(LayoutUtils.dimensionToPixels(this, 10) + 0.5f);
		
		int editColor;
		int textColor;
		int theme = settings.getThemeMode();
		// Theme 0 gets white fields with black text, and any other theme gets the reverse.
		if(theme == 0){
			editColor = 0xffffffff;
			textColor = 0xff000000;
		}else{
			editColor = 0xff000000;
			textColor = 0xffffffff;
		}
		

		if (hasPassword) {
			oldPwdInput = createInputField(root, textColor, editColor, R.string.lock_input_hit, padding);
			// Numeric keyboard with the typed digits masked.
			oldPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			oldPwdInput.addTextChangedListener(new PwdPrefixWatcher(this));
		}
		if (!hasPassword) {
			newPwdInput = createInputField(root, textColor, editColor, R.string.pwd_create_new, padding);
			newPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			confirmPwdInput = createInputField(root, textColor, editColor, R.string.pwd_create_confirm, padding);
			confirmPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			confirmPwdInput.addTextChangedListener(new PwdMatchWatcher(this));
		}
		
		
		LinearLayout linear = new LinearLayout(this);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setPadding(padding, 0, padding, 0);
		
		//顶部滚动
		
		linear.addView(scroll, LayoutUtils.createLinearLayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		
		LinearLayout ll = new LinearLayout(this);
		Button button = new Button(this);
		button.setBackgroundResource(getButtonBackground());
		button.setPadding(0, padding, 0, padding);
		button.setTextColor(textColor);
		button.setText(R.string.ok);
		button.setOnClickListener(new HiddenAppPwdClickListener(this));
		// A width of 0 with weight 1 on both buttons splits the row evenly between OK and Cancel.
		LinearLayout.LayoutParams params = LayoutUtils.createLinearLayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		params.setMargins(0, 0, padding, 0);
		ll.addView(button, params);
		button = new Button(this);
		button.setBackgroundResource(getButtonBackground());
		button.setPadding(0, padding, 0, padding);
		button.setTextColor(textColor);
		button.setText(R.string.cancel);
		params = LayoutUtils.createLinearLayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		params.setMargins(padding, 0, 0, 0);
		ll.addView(button, params);
		button.setOnClickListener(new HiddenAppPwdToggleListener(this));
		params = LayoutUtils.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, padding, 0, padding);
		linear.addView(ll, params);
		return linear;
	}

	/**
	 * Adds a grey single-line label with the prefixHit text above a single-line EditText in root
	 * and returns the field. The field has a bottom margin of twice the padding.
	 */
	private EditText createInputField(LinearLayout root, int textColor, int editColor, int prefixHit, int padding) {
		TextView text = new TextView(this);
		text.setTextColor(0xffa0a0a0);
		text.setSingleLine();
		text.setText(prefixHit);
		text.setTextSize(16);
		root.addView(text, LayoutUtils.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		EditText edit = new EditText(this);
		edit.setBackgroundResource(getEditTextBackground());
		edit.setTextColor(textColor);
		edit.setSingleLine();
		LinearLayout.LayoutParams params = LayoutUtils.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.bottomMargin = padding*2;
		root.addView(edit, params);
		
		return edit;
	}
	
	/**
	 * When checking, any non-empty input equal to the stored password finishes with true. When
	 * creating, both fields need at least 4 characters, and that is checked before they are
	 * compared, so entering "12" twice gets the length message. Matching input is saved as the new
	 * password before finishing.
	 */
	final void onConfirm() {
		if (hasPassword) {
			String input = oldPwdInput.getText().toString();
			if (!TextUtils.isEmpty(input) && input.equals(settings.getPassword())) {
				finishWithResult(true);
			}else{
				showMessage(R.string.pwd_current_error);
			}
		}else{
			String input = newPwdInput.getText().toString();
			String confirm = confirmPwdInput.getText().toString();
			if(TextUtils.isEmpty(input) || TextUtils.isEmpty(confirm) || input.length() < 4 || confirm.length() < 4){
				showMessage(R.string.pwd_length_error);
				return;
			}
			if(input.equals(confirm)){
				settings.setPassword(input);
				finishWithResult(true);
			}else{
				showMessage(R.string.pwd_time_error);
			}
		}
	}


	
	/**
	 * Reuses getIntent() as the result. Both flags are read from it and written back, so they are
	 * present in the result even if the caller left them out, defaulting to false.
	 */
	void finishWithResult(boolean enable) {
		Intent intent = getIntent();
		intent.putExtra("extral_muti", getIntent().getBooleanExtra("extral_muti", false));
		intent.putExtra("extral_set_pwd", getIntent().getBooleanExtra("extral_set_pwd", false));
		intent.putExtra("extral_enable", enable);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Shows a modal message with only a close button.
	 */
	void showMessage(int textRes){
		new MessageDialog(this)
		.setMessage(getString(textRes))
		.setNegativeButton(getString(R.string.lock_pop_colse), null)
		.show();
	}


}

/*
 * Inflates the lock keyboard and drives its input field through three mutually exclusive modes
 * kept in modeFlags. Clicks on keys come here: the call and password keys go to the
 * KeyboardListener, the delete key removes a character, and any other key appends its view id as
 * text. Showing hint or message text leaves digit mode, and the next key press clears the field
 * and returns to it. InputTextWatcher reads modeFlags and listener to check each insertion.
 */
package com.talnotor.screenlock;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lx.launcher8pro2.R;

public class KeyboardController implements View.OnClickListener {

	public interface KeyboardListener {
		boolean  onInputChecked(KeyboardController keyboard, String input, boolean complete);

		void onPwdPressed(KeyboardController keyboard);

		void onCallPressed(KeyboardController keyboard);
	}

	View rootView;
	KeyboardListener listener;
	TextView inputField;
	// bit 1: digit input, bit 2: hint text, bit 4: message text
	int modeFlags;
	/**
	 * Only reset to 0 here, when digit or hint mode is entered.
	 */
	int keyCount;

	public KeyboardController(Context context, int mode) {
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_lock_keyboard, null);
		init(context, mode);
		// Set after init, so the keyboard always starts in digit mode.
		modeFlags = 1;
	}

	/**
	 * 初始化键盘布局
	 *
	 * @param context 上下文对象
	 * @param mode    键盘类型
	 */
	private void init(Context context, int mode) {
		// 记录用户输入的密码字符串
		inputField = rootView.findViewById(R.id.key_input);
		// 拨号键
		rootView.findViewById(R.id.key_call).setOnClickListener(this);
		// 密码键
		rootView.findViewById(R.id.key_pwd).setOnClickListener(this);

		// 设置键盘布局
		KeyboardLayout calculatorLayout = rootView.findViewById(R.id.keyboard);
		calculatorLayout.setup(context, this, mode);

		inputField.setCursorVisible(false);
		inputField.addTextChangedListener(new InputTextWatcher(this, context));
	}

	protected void appendInput(String input) {
		if ((modeFlags & 1) != 1) {
			// Leaving message mode restores the dark colours that digit and hint modes use.
			if ((modeFlags & 4) == 4) {
				applyDarkStyle();
			}
			// The password input type masks the typed digits.
			inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			setModeFlag(1, true);
			// Clears the old hint or message before the first digit goes in.
			inputField.setText("");
			resetKeyCount();
		}
		inputField.append(input);
	}

	private void applyDarkStyle() {
		inputField.setTextColor(Color.WHITE);
		inputField.setBackgroundColor(Color.BLACK);
	}

	private void applyLightStyle() {
		inputField.setTextColor(Color.BLACK);
		inputField.setBackgroundColor(Color.WHITE);
	}

	private void setModeFlag(int flag, boolean flagOn) {
		// Clears every other bit first, so exactly one mode is active afterwards; with flagOn
		// false the result is 0.
		modeFlags = 0;
		if (flagOn) {
			modeFlags |= flag;
		} else {
			modeFlags &= ~flag;
		}
	}

	private void resetKeyCount() {
		keyCount = 0;
	}

	/**
	 * 点击事件监听
	 *
	 * @param v 当前点击的View
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.key_call:
				// 拨号键
				if (listener != null) {
					listener.onCallPressed(this);
				}
				break;
			case R.id.key_pwd:
				// 密码键
				if (listener != null) {
					listener.onPwdPressed(this);
				}
				break;
			case R.id.btn_del:
				// 删除键
				if ((modeFlags & 1) == 1) {
					// Sends a synthetic delete key press so the field removes a character as a
					// hardware key would; outside digit mode the shown text can't be edited.
					KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
					inputField.onKeyDown(KeyEvent.KEYCODE_DEL, event);
				}
				break;
			default:
				// The clicked view's id becomes the appended text, so a key with id 7 appends "7".
				if (id != -1) {
					// 按键事件，-1表示无按键事件产生
					appendInput(String.valueOf(id));
				}
				break;
		}
	}

	public void setListener(KeyboardListener listener) {
		this.listener = listener;
	}

	public View getRootView() {
		return rootView;
	}

	public void showPlainText(String text) {
		// When already in hint mode, only the text is replaced.
		if ((modeFlags & 2) != 2) {
			inputField.setInputType(InputType.TYPE_CLASS_TEXT);
			setModeFlag(2, true);
			resetKeyCount();
			applyDarkStyle();
		}
		inputField.setText(text);
	}

	public void showAltText(String text) {
		// Unlike hint mode, message mode keeps keyCount and uses the light colours.
		if ((modeFlags & 4) != 4) {
			inputField.setInputType(InputType.TYPE_CLASS_TEXT);
			setModeFlag(4, true);
			applyLightStyle();
		}
		inputField.setText(text);
	}

	public void showButtons() {
		rootView.findViewById(R.id.key_btn_layout).setVisibility(View.VISIBLE);
	}

	public void hideButtons() {
		rootView.findViewById(R.id.key_btn_layout).setVisibility(View.GONE);
	}

}

/*
 * Builds a form for creating or changing a numeric lock-screen password, checks the input and
 * stores it through LockScreenConfig. initPages reads the modify flag and the stored password,
 * then createFormView lays out labelled fields with addInputRow, plus OK and Cancel buttons whose
 * listeners are separate classes holding this activity. savePassword checks the current password
 * in modify mode, then length, match and the optional email, stores the password and email, and
 * passes the password to a mail app through ACTION_SEND. The activity finishes right after saving
 * when no email is given, when no mail app can be started, or in onActivityResult once the mail
 * app returns.
 */
package com.lx.launcher.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnotor.screenlock.config.LockScreenConfig;
import com.app.common.util.LayoutUtils;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

public class PwdSetAct extends ViewPageAct {
	/**
	 * True when the caller set the extral_modify extra; it adds the current-password row and makes
	 * savePassword require a match before anything is stored.
	 */
	private boolean modifyMode;
	EditText currentPwdInput;
	EditText newPwdInput;
	private EditText confirmPwdInput;
	private EditText emailInput;
	private LockScreenConfig lockManager;
	/**
	 * Stored password read once in initPages; savePassword does not use this copy and reads the
	 * password from lockManager again.
	 */
	String savedPassword;

	@Override
	protected void initPages() {
		lockManager = new LockScreenConfig(this);
		// A missing extra defaults to false, so a plain launch opens in create mode.
		this.modifyMode = getIntent().getBooleanExtra("extral_modify", false);
		this.savedPassword = this.lockManager.getPassword();
		addTab(this.getString(this.modifyMode ? R.string.pwd_set_modify
				: R.string.pwd_set_pwd), createFormView(this.modifyMode));
	}

	private View createFormView(boolean modify) {
		ScrollView scrollView = new ScrollView(this);
		LinearLayout linear = new LinearLayout(this);
		scrollView.addView(linear);
		linear.setOrientation(LinearLayout.VERTICAL);

		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating, e.g.
		// 27.6 becomes 28.
		int padding = (int) (LayoutUtils.dimensionToPixels(this, 10) + 0.5f);

		int textColor;
		int bgColor;

		// Any non-zero theme mode gives white text on black; only mode 0 gives black on white.
		if (lockManager.getThemeMode() != 0) {
			textColor = Color.WHITE;
			bgColor = Color.BLACK;
		} else {
			textColor = Color.BLACK;
			bgColor = Color.WHITE;
		}

		// currentPwdInput is created only here, so it stays null in create mode and savePassword
		// reads it only when modifyMode is true.
		if (modify) {
			currentPwdInput = addInputRow(linear, textColor, bgColor,
					R.string.pwd_create_current, padding);
			currentPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			currentPwdInput.addTextChangedListener(new PwdSetCurrentWatcher(this));
		}
		newPwdInput = addInputRow(linear, textColor, bgColor,
				R.string.pwd_create_new, padding);
		newPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		confirmPwdInput = addInputRow(linear, textColor, bgColor,
				R.string.pwd_create_confirm, padding);
		confirmPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		confirmPwdInput
				.addTextChangedListener(new PwdSetTimeWatcher(this));
		emailInput = addInputRow(linear, textColor, bgColor,
				R.string.pwd_create_email, padding);
		emailInput
				.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// Prefills the email saved earlier so a password change can reuse it.
		emailInput.setText(lockManager.getEmail());

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, 0, padding, 0);

		// Height 0 with weight 1 lets the scrolling form fill the space left over, which keeps the
		// button row at the bottom.
		root.addView(scrollView, LayoutUtils.createLinearLayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout buttonLayout = new LinearLayout(this);
		Button btnOk = new Button(this);
		btnOk.setBackgroundResource(this.getButtonBackground());
		btnOk.setPadding(0, padding, 0, padding);
		btnOk.setTextColor(textColor);
		btnOk.setText(R.string.ok);

		btnOk.setOnClickListener(new PwdSetClickListener(this));
		// Width 0 with weight 1 on both buttons splits the row into equal halves; the right margin
		// here and the left margin on Cancel leave a gap of twice the padding between them.
		LinearLayout.LayoutParams params = LayoutUtils
				.createLinearLayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		params.setMargins(0, 0, padding, 0);
		buttonLayout.addView(btnOk, params);

		Button btnCancel = new Button(this);
		btnCancel.setBackgroundResource(getButtonBackground());
		btnCancel.setPadding(0, padding, 0, padding);
		btnCancel.setTextColor(textColor);
		btnCancel.setText(R.string.cancel);

		params = LayoutUtils.createLinearLayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1);
		params.setMargins(padding, 0, 0, 0);
		buttonLayout.addView(btnCancel, params);
		btnCancel.setOnClickListener(new PwdSetCloseListener(this));

		params = LayoutUtils
				.createLinearLayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
		params.setMargins(0, padding, 0, padding);
		root.addView(buttonLayout, params);
		return root;
	}

	/**
	 * Adds a grey label and a single-line input below it to the given column, and returns the
	 * input so the caller can set its type and listeners.
	 */
	EditText addInputRow(LinearLayout linear, int textColor, int bgColor,
			int string, int padding) {
		TextView tv = new TextView(this);
		tv.setTextColor(0xFFA0A0A0);
		tv.setSingleLine();
		tv.setText(string);
		tv.setTextSize(16);
		linear.addView(tv, LayoutUtils.createLinearLayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		EditText edit = new EditText(this);
		edit.setBackgroundResource(getEditTextBackground());
		edit.setTextColor(textColor);
		edit.setSingleLine();

		LinearLayout.LayoutParams params = LayoutUtils
				.createLinearLayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
		// A double bottom margin separates each input from the next label.
		params.bottomMargin = padding * 2;
		linear.addView(edit, params);
		return edit;
	}

	void showMessage(int message) {
		new MessageDialog(this).setMessage(this.getString(message))
				.setNegativeButton(this.getString(R.string.lock_pop_colse), null)
				.show();
	}

	void savePassword() {
		if (modifyMode) {
			String CurrentPwd = currentPwdInput.getText().toString();
			// Compares against the value lockManager returns now, so an empty entry or any
			// mismatch stops before the new password is checked.
			if (TextUtils.isEmpty(CurrentPwd)
					|| !CurrentPwd.equals(lockManager.getPassword())) {
				showMessage(R.string.pwd_current_error);
				return;
			}
		}
		String pwd = newPwdInput.getText().toString();
		String confirm = confirmPwdInput.getText().toString();
		// Both entries need at least four characters, e.g. "123" is rejected with the length
		// message.
		if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirm)
				|| pwd.length() < 4 || confirm.length() < 4) {
			showMessage(R.string.pwd_length_error);
			return;
		}
		if (!pwd.equals(confirm)) {
			showMessage(R.string.pwd_time_error);
			return;
		}
		String email = emailInput.getText().toString();
		// An empty email skips the check; leading and trailing whitespace passes the pattern, but
		// the untrimmed string is what gets stored and used below.
		if (!TextUtils.isEmpty(email) && !email.matches("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$")) {
			showMessage(R.string.pwd_email_error);
			return;
		}
		lockManager.setPassword(pwd);//密码大于三位才可以使用
		LauncherPrefs sp = new LauncherPrefs(this);
		// 判断是否是主题设置的锁屏，若是就直接启动
		if (sp.getLockTheme() == 1)
			lockManager.setLockEnabled(true);
		// Without an email the flow ends here, and the previously stored email stays unchanged.
		if (TextUtils.isEmpty(email)) {
			finish();
			return;
		}
		lockManager.setEmail(email);

		int atIndex = email.lastIndexOf("@");
		String emailHint;
		if (atIndex > 2) {
			emailHint = email.substring(0, 2) + "***" + email.substring(atIndex);
		} else {
			emailHint = "";
		}
		lockManager.setEmailHint(emailHint);
		try {
			Intent i = new Intent(Intent.ACTION_SEND);
			// 设置收件人
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
			i.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.pwd_email_title));
			// 发送的内容
			i.putExtra(
					Intent.EXTRA_TEXT,
					String.format(this.getString(R.string.pwd_email_content),
							LauncherUtil.currentDateTimeString(), pwd));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setType("plain/text");
			// The result is awaited only so that onActivityResult can close this screen once the
			// mail app returns.
			startActivityForResult(i, 1);
		} catch (ActivityNotFoundException e) {
			finish();
		} catch (SecurityException e) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes the screen whatever the request code or result.
		finish();
	}
}

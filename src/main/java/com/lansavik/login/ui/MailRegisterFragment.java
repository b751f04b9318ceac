/*
 * Collects an email, nickname, password and confirmation, checks them locally, and submits an
 * email registration through LoginManager. initViews binds the inputs and wires the register
 * button, the agreement text and the agreement checkbox. onClick sends a register press to
 * submitRegister only while agreed is true. submitRegister records which fields are non-empty in a
 * BitFlags and reports the first failing check; if every check passes, it stores the email and
 * password and calls registerByEmail. MailRegisterCallback then turns status codes into toasts,
 * and in onError it uses the stored credentials to open the activation screen.
 */
package com.lansavik.login.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lansavik.login.R;
import com.lansavik.login.account2.BitFlags;

import java.util.regex.Pattern;

public class MailRegisterFragment extends BaseFragment implements View.OnClickListener {
	private com.lansavik.login.account.LoginManager registerService;
	private EditText usernameInput; // 账号(手机号/邮箱)
	private EditText nicknameInput; // 昵称
	private EditText passwordInput; // 密码
	private EditText passwordConfirmInput; // 密码确认框
	private CheckBox agreeCheckBox;

	private String registeredEmail, registeredPassword;

	/**
	 * One bit per form field, rewritten on each submit: bit 0 is the email, 1 the nickname, 2 the
	 * password and 3 the confirmation. A set bit means the field is non-empty.
	 */
	private BitFlags validator = new BitFlags();

	/**
	 * Starts true, so registration is allowed before the checkbox is ever toggled; after that,
	 * MailAgreeCheckListener keeps it equal to the checkbox state.
	 */
	boolean agreed = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate so the service exists before any click; its results come back on
		// MailRegisterCallback.
		registerService = new com.lansavik.login.account.LoginManager(getActivity(), new MailRegisterCallback());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_mail_register;
	}

	@Override
	protected void initViews() {
		usernameInput = (EditText) findView(R.id.username);
		nicknameInput = (EditText) findView(R.id.nickname);
		passwordInput = (EditText) findView(R.id.password);
		passwordConfirmInput = (EditText) findView(R.id.password_confirm);
		findView(R.id.register).setOnClickListener(this);
		findView(R.id.text_p).setOnClickListener(this);
		agreeCheckBox = (CheckBox) findView(R.id.check_p);
		agreeCheckBox.setOnCheckedChangeListener(new MailAgreeCheckListener(this));
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		postDelayed(null);
	}


	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.register){
			// A cleared agreement checkbox blocks submission and shows a reminder toast instead.
			if (agreed) {
				submitRegister();
			}else{
				showToast("请同意刷机大师用户协议");
			}
		}else if(R.id.text_p == v.getId()){
			openEula();
		}
	}

	private void openEula() {
		Uri uri = Uri.parse("http://passport.example/Help/EULA");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The intent is started from the application context, which is not an activity, so
		// FLAG_ACTIVITY_NEW_TASK is required. If no app can view the page,
		// ActivityNotFoundException is caught and the browser_no_found toast is shown.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			getActivity().getApplicationContext().startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(getActivity().getApplicationContext(), R.string.browser_no_found , Toast.LENGTH_SHORT).show();
		}
	}

	private void submitRegister() {
		hideInputMethods();
		// Email and nickname are trimmed, but the passwords are kept as typed, so any surrounding
		// spaces reach the equality and pattern checks.
		String username = usernameInput.getText().toString().trim();
		String nickname = nicknameInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		String passwordConfirm = passwordConfirmInput.getText().toString();

		// All four bits are refreshed before any check, so results from an earlier attempt never
		// decide this one.
		setFieldFilled(0, username);
		setFieldFilled(1, nickname);
		setFieldFilled(2, password);
		setFieldFilled(3, passwordConfirm);
		// Checks run in form order and stop at the first failure, which gets its own toast and
		// focus. For example, a filled email with a blank nickname shows tip_blank_nickname even
		// if both passwords are blank too.
		if (!validator.isBitSet(0)) {
			showToastRes(R.string.tip_blank_email);
			focusAndSelectEnd(usernameInput);
		} else if (!validator.isBitSet(1)) {
			showToastRes(R.string.tip_blank_nickname);
			focusAndSelectEnd(nicknameInput);
		} else if (!validator.isBitSet(2)) {
			showToastRes(R.string.tip_blank_password);
			focusAndSelectEnd(passwordInput);
		} else if (!validator.isBitSet(3)) {
			showToastRes(R.string.tip_blank_confirm_password);
			focusAndSelectEnd(passwordConfirmInput);
		} else if (!passwordConfirm.equals(password)) {
			showToastRes(R.string.tip_different_password);
			focusAndSelectEnd(passwordConfirmInput);
		} else if (!isValidPassword(password)) {
			showToastRes(R.string.tip_standard_password);
			focusAndSelectEnd(passwordInput);
		} else {
			// Kept for the callback, which needs the credentials after registerByEmail has been
			// called.
			registeredEmail = username;
			registeredPassword = password;
			registerService.registerByEmail(nickname, username, password);
		}
	}

	private static boolean isValidPassword(String txt) {
		// The whole string must be at least six non-whitespace characters: "abc123" passes, while
		// "abc 123" and "abc12" fail.
		Pattern pattern = Pattern.compile("\\S{6,}");
		return pattern.matcher(txt).matches();
	}

	private void setFieldFilled(int position, String value) {
		// TextUtils.isEmpty is true only for null or zero length, so an untrimmed password of only
		// spaces counts as filled and is caught later by isValidPassword.
		validator.setBit(position, !TextUtils.isEmpty(value));
	}

	private void hideInputMethods() {
		hideKeyboard(usernameInput);
		hideKeyboard(nicknameInput);
		hideKeyboard(passwordInput);
		hideKeyboard(passwordConfirmInput);
	}

	private void focusAndSelectEnd(EditText editText) {
		editText.requestFocus();
		// Places the cursor after the last character so typing continues the existing text.
		editText.setSelection(editText.getText().length());
		postDelayed(null);
	}

	private class MailRegisterCallback implements com.lansavik.login.account.LoginCallback {

		@Override
		public void onStatusChanged(int code) {
			// Codes 1 to 3 each map to a specific message; any other status falls back to the
			// unknown-error toast.
			switch (code) {
				case 1:
					showToastRes(R.string.toast_register_not_email);
					break;
				case 2:
					showToastRes(R.string.toast_login_account_error);
					break;
				case 3:
					showToastRes(R.string.toast_register_user_exist);
					break;
				default:
					showToastRes(R.string.toast_account_unknown_error);
					break;
			}
		}

		@Override
		public void onLoading(int code) {

		}

		@Override
		public void onError(int code) {
			showToastRes(R.string.toast_register_success);

			// Hands the email and password stored by submitRegister to the activation screen, then
			// closes this activity so that going back does not return to the form.
			Bundle params = LoginFragment.createArguments(registeredEmail, registeredPassword);
			CommonActivity.start(getActivity(), ActivateFragment.class.getName(), params);
			finishActivity();
		}
	}
}

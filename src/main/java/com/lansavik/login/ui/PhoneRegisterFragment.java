/*
 * Drives phone-number registration: the user first requests an SMS code, then submits phone, code,
 * nickname and password through LoginManager. initViews wires the code button, register button and
 * agreement text to onClick, and the agreement checkbox to PhoneAgreeCheckListener, which keeps
 * agreed in step. submitRegister fills a five-bit BitFlags with which fields are non-empty and
 * stops at the first failing check with a toast and focus. If every check passes, it stores the
 * phone and password and calls registerByPhone. Both the code request and the registration report
 * back through the same PhoneRegisterCallback.
 */
package com.lansavik.login.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lansavik.login.R;

import java.util.regex.Pattern;

import com.lansavik.login.account2.BitFlags;

public class PhoneRegisterFragment extends BaseFragment implements View.OnClickListener {

    private com.lansavik.login.account.LoginManager registerService;

    private EditText phoneInput; // 手机号
    private Button codeButton; // 获取验证码
    private EditText keyInput; // 校验码
    private EditText nicknameInput; // 昵称
    private EditText passwordInput; // 密码
    private EditText passwordConfirmInput; // 密码确认框
    private CheckBox agreeCheckBox;
    private String registeredPhone, registeredPassword;
    /**
     * Bits 0 to 4 are, in order, the phone, code, nickname, password and confirmation. Unlike the
     * email form, bit 1 is the code, so the indexes do not carry over between the two forms.
     */
    private BitFlags validator = new BitFlags();

    /**
     * Starts true, so registration is allowed before the checkbox is ever toggled; after that,
     * PhoneAgreeCheckListener keeps it equal to the checkbox state.
     */
    boolean agreed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the views exist so that sendCode and submitRegister always have a service;
        // every result returns through PhoneRegisterCallback.
        registerService = new com.lansavik.login.account.LoginManager(getActivity(), new PhoneRegisterCallback());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_phone_register;
    }

    @Override
    protected void initViews() {
        phoneInput = (EditText) findView(R.id.username);
        codeButton = (Button) findView(R.id.key);
        keyInput = (EditText) findView(R.id.userkey);
        nicknameInput = (EditText) findView(R.id.nickname);
        passwordInput = (EditText) findView(R.id.password);
        passwordConfirmInput = (EditText) findView(R.id.password_confirm);
        agreeCheckBox = (CheckBox) findView(R.id.check_p);
        findView(R.id.register).setOnClickListener(this);
        // The code button's listener is attached by id, so onClick recognises it by R.id.key
        // rather than through the codeButton field.
        findView(R.id.key).setOnClickListener(this);
        findView(R.id.text_p).setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(new PhoneAgreeCheckListener(this));

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        postDelayed(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (registerService != null) {
        }
    }

    @Override
    public void onClick(View v) {
        // Only the register press is gated by agreed; requesting a code or opening the agreement
        // works even with the box cleared.
        if (v.getId() == R.id.register) {
            if (agreed){
                submitRegister();
            }else{
                showToast("请同意刷机大师用户协议");
            }

        } else if (v.getId() == R.id.key) {
            sendCode();
        } else if (v.getId() == R.id.text_p) {
            openEula();
        }
    }

    /**
     * Sends the trimmed phone number with the "register" purpose. There is no blank check, so an
     * empty field is passed to sendSmsCode as is, and any outcome arrives through
     * PhoneRegisterCallback.
     */
    private void sendCode() {

        String phone = phoneInput.getText().toString().trim();
        registerService.sendSmsCode(phone, "register");
    }

    private void openEula() {
        Uri uri = Uri.parse("http://passport.example/Help/EULA");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started through the application
        // context rather than through an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            getActivity().getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.browser_no_found, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void submitRegister() {

        // Text fields are trimmed, but the passwords are read untrimmed, so a space inside or
        // around them makes isValidPassword fail.
        String username = phoneInput.getText().toString().trim();
        String nickname = nicknameInput.getText().toString().trim();
        String key = keyInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        String passwordConfirm = passwordConfirmInput.getText().toString();

        // All five bits are rewritten before checking, so the result reflects only the current
        // field contents.
        setFieldFilled(0, username);
        setFieldFilled(1, key);
        setFieldFilled(2, nickname);
        setFieldFilled(3, password);
        setFieldFilled(4, passwordConfirm);
        // Checks follow form order and the first failure wins. For example, a filled phone with an
        // empty code shows tip_blank_key and focuses the code field, whatever the later fields
        // hold.
        if (!validator.isBitSet(0)) {
            showToastRes(R.string.tip_blank_phone);
            focusAndSelectEnd(phoneInput);
        } else if (!validator.isBitSet(1)) {
            showToastRes(R.string.tip_blank_key);
            focusAndSelectEnd(keyInput);
        } else if (!validator.isBitSet(2)) {
            showToastRes(R.string.tip_blank_nickname);
            focusAndSelectEnd(nicknameInput);
        } else if (!validator.isBitSet(3)) {
            showToastRes(R.string.tip_blank_password);
            focusAndSelectEnd(passwordInput);
        } else if (!validator.isBitSet(4)) {
            showToastRes(R.string.tip_blank_confirm_password);
            focusAndSelectEnd(passwordConfirmInput);
        } else if (!passwordConfirm.equals(password)) {
            showToastRes(R.string.tip_different_password);
            focusAndSelectEnd(passwordConfirmInput);
        } else if (!isValidPassword(password)) {
            showToastRes(R.string.tip_standard_password);
            focusAndSelectEnd(passwordInput);
        } else {
            // Stored for the callback's success branch, which passes them on to the login screen.
            registeredPhone = username;
            registeredPassword = password;
            registerService.registerByPhone(nickname, key, username, password);
        }
    }

    private void setFieldFilled(int position, String value) {
        validator.setBit(position, !TextUtils.isEmpty(value));
    }

    private static boolean isValidPassword(String txt) {
        // The whole string must be at least six non-whitespace characters: "abc123" passes, while
        // "abc 12" and "abc12" fail.
        Pattern pattern = Pattern.compile("\\S{6,}");
        return pattern.matcher(txt).matches();
    }

    private void focusAndSelectEnd(EditText input) {
        input.requestFocus();
        input.setSelection(input.getText().length());
        postDelayed(null);
    }

    private class PhoneRegisterCallback implements com.lansavik.login.account.LoginCallback {
        @Override
        public void onStatusChanged(int code) {
            // Each listed code gets its own toast; case order does not matter in a switch, and any
            // unlisted code gets toast_account_unknown_error.
            switch (code) {
                case 6:
                    showToastRes(R.string.toast_register_code_error);
                    break;
                case 7:
                    showToastRes(R.string.toast_register_code_interval);
                    break;
                case 8:
                    showToastRes(R.string.toast_register_code_count);
                    break;
                case 9:
                    showToastRes(R.string.toast_register_phone_exist);
                    break;
                case 1:
                    showToastRes(R.string.toast_register_not_phone);
                    break;
                case 3:
                    showToastRes(R.string.toast_register_user_exist);
                    break;
                case 2:
                    showToastRes(R.string.toast_login_account_error);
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
            // Code 3 only shows toast_send_code. Every other code is treated as a completed
            // registration: it opens LoginFragment with the stored phone and password and closes
            // this activity.
            switch (code) {
                case 3:
                    showToastRes(R.string.toast_send_code);
                    break;
                default:
                    showToastRes(R.string.toast_phone_register_success);

                    Bundle params = LoginFragment.createArguments(registeredPhone, registeredPassword);
                    CommonActivity.start(getActivity(), LoginFragment.class.getName(), params);
                    finishActivity();
                    break;
            }
        }
    }
}

/*
 * Email-or-phone and password login form. attemptLogin trims both fields, records in a BitFlags
 * value which ones are filled, and either prompts for the missing one or calls LoginManager.login.
 * The inner listener reacts to the manager. Loading shows a toast and a spinner. Error status 0
 * triggers a message fetch and an account check. Status 5 saves the login state, sets RESULT_OK
 * and closes the activity. Status changes hide the spinner and show a matching toast. Arguments
 * built by createArguments prefill the form.
 */
package com.lansavik.login.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lansavik.login.R2;
import com.lansavik.login.account.AccountStore;
import com.lansavik.login.account.LoginCallback;
import com.lansavik.login.account.LoginChecker;
import com.lansavik.login.account.LoginManager;
import com.lansavik.login.account2.BitFlags;

public class LoginFragment extends BaseFragment implements
        View.OnClickListener {
    private String username, password;
    private EditText usernameView, passwordView;
    private LoginManager accountManager;
    private BitFlags validator = new BitFlags();
    private AlertDialog progressDialog = null;

    /**
     * The keys match those read in onActivityCreated.
     */
    public static Bundle createArguments(String email, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        bundle.putString("password", password);
        return bundle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after initViews, so both EditTexts are bound before they are prefilled.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String givenEmail = arguments.getString("email");
            String givenPassword = arguments.getString("password");
            usernameView.setText(givenEmail);
            passwordView.setText(givenPassword);
        }
        
        // A null handler lets the host BaseActivity create its own; under another host, nothing
        // happens.
        postDelayed((Handler) null);
    }

    @Override
    protected int getLayoutId() {
        return R2.layout.layout_login;
    }

    @Override
    protected void initViews() {
        usernameView = (EditText) findView(R2.id.username);
        passwordView = (EditText) findView(R2.id.password);
        findView(R2.id.login).setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accountManager = new LoginManager(getActivity(), new LoginListener());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R2.id.login) {
            attemptLogin();
        }
    }

    private void attemptLogin() {
        hideKeyboards();

        // Because of the trim, a field holding only spaces counts as empty.
        username = usernameView.getText().toString().trim();
        password = passwordView.getText().toString().trim();
        // bit 0: username entered, bit 1: password entered
        validator.clear();
        validator.setBit(0, !TextUtils.isEmpty(username));
        validator.setBit(1, !TextUtils.isEmpty(password));

        // The cases read bit 0 as 1 and bit 1 as 2. A filled username with an empty password gives
        // 1 and asks for the password. An empty username gives 0 or 2 and asks for it first,
        // whatever the password holds.
        switch (validator.getBits()) {
        case 0:
        case 2:
            showToast("请输入邮箱或手机");
            focusField(usernameView);
            break;
        case 1:
            showToast("请输入密码");
            focusField(passwordView);
            break;
        case 3:
            accountManager.login(username, password);
            break;
        }
    }

    private void hideKeyboards() {
        hideKeyboard(usernameView);
        hideKeyboard(passwordView);
    }

    private void focusField(EditText field) {
        field.requestFocus();
        // Puts the cursor after the last character, for example at 7 for a 7-character entry.
        field.setSelection(field.getText().length());
        postDelayed((Handler) null);
    }

    private class LoginListener implements LoginCallback {

        @Override
        public void onLoading(int status) {
            // Fires when the manager starts working. showProgress creates the dialog that the
            // other callbacks later dismiss.
            showToastRes(R2.string.toast_login);
            showProgress();
        }

        @Override
        public void onError(int status) {
            AccountStore store = AccountStore.getInstance(getActivity());
            switch (status) {
            case 5:
                hideProgress();
                showToastRes(R2.string.toast_login_success);
                Activity owner = getActivity();
                LoginChecker.saveLoginState(owner);
                if (owner != null) {
                    // RESULT_OK with no data reaches the opener, such as the request 1000 handler
                    // in LoginAllFragment.
                    owner.setResult(Activity.RESULT_OK);
                }
                finishActivity();
                break;
            case 0:
                // Status 0 continues the login by fetching the message and checking the account
                // with the message held in AccountStore.
                accountManager.fetchMessage();
                accountManager.checkAccount(store.getMessage());
                break;
            }
        }

        @Override
        public void onStatusChanged(int status) {
            hideProgress();
            switch (status) {
            case 2:
                showToastRes(R2.string.toast_login_account_error);
                break;
            case 5:
                showToastRes(R2.string.password_not_activated);
                break;
            case 1:
                showToastRes(R2.string.toast_register_not_email);

                break;
            case 11:
                showToast(getString(R2.string.toast_account_unknown_error)
                        + " : " + status);
                break;
            default:
                showToastRes(R2.string.toast_account_unknown_error);
                break;
            }
        }
    }
    
    private void showProgress() {
        if (progressDialog == null) {
            ProgressDialog dialog = new ProgressDialog(getActivity());

            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            dialog.setCancelable(false);
            dialog.setMessage(getString(R2.string.tip_wait_login));
            progressDialog = dialog;
        }

        progressDialog.show();
    }

    private void hideProgress() {
        // Assumes onLoading has already created the dialog.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

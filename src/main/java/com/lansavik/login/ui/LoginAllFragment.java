/*
 * Login chooser offering password login, QQ or Sina web login, and registration. Password login
 * runs LoginFragment in a CommonActivity under request code 1000; on success it passes the result
 * back through this screen's activity and closes it. Web login starts WebLoginActivity under
 * request code 1. On success, the returned "userinfo" JSON is written into AccountStore, a spinner
 * that cannot be cancelled is shown, and a LoginManager with this fragment as callback fetches the
 * message and checks the account. The callbacks hide the spinner, and the screen closes once a
 * login token is stored.
 */
package com.lansavik.login.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lansavik.login.R2;
import com.lansavik.login.account.AccountStore;
import com.lansavik.login.account.LoginCallback;
import com.lansavik.login.account.LoginChecker;
import com.lansavik.login.account.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAllFragment extends BaseFragment implements
        View.OnClickListener, LoginCallback {
    private TextView sinaLoginView;
    private TextView qqLoginView;
    private TextView userLoginView;
    private TextView registerView;
    private LoginManager accountManager;
    private AlertDialog progressDialog = null;

    /**
     * Opens this screen in a new CommonActivity with no arguments.
     */
    public static void launch(Context context) {
        CommonActivity.start(context, LoginAllFragment.class.getName(), null);

    }

    @Override
    protected int getLayoutId() {
        return R2.layout.layout_login_all;
    }

    @Override
    protected void initViews() {
        setTitleText("登录");
        registerView = (TextView) findView(R2.id.register);
        sinaLoginView = (TextView) findView(R2.id.login_sina);
        qqLoginView = (TextView) findView(R2.id.login_qq);
        userLoginView = (TextView) findView(R2.id.login_user);

        registerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        userLoginView.setOnClickListener(this);
        qqLoginView.setOnClickListener(this);
        sinaLoginView.setOnClickListener(this);
        registerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == userLoginView) {
            startActivityForResult(CommonActivity.createIntent(getActivity(), LoginFragment.class.getName(), null,
                    false), 1000);
        } else if (v == qqLoginView) {
            if (isOnline()) {
                openWebLogin("http://passport.example/proxy/qqlogin");
            }

        } else if (v == sinaLoginView) {
            if (isOnline()) {
                openWebLogin("http://passport.example/proxy/sinalogin");
            }

        } else if (v == registerView) {
            CommonActivity.start(getActivity(), RegisterFragment.class.getName(), null);

        }
    }

	/**
	 * Always reports online, so the checks in onClick and openWebLogin never block a web login.
	 */
	public boolean isOnline() {
		return true;
	}

    private void openWebLogin(String url) {

        if (isOnline()) {
            Intent intent = new Intent(getActivity(), WebLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // Both callers pass string literals, which Java interns, so the QQ constant from
            // onClick matches by identity and gets the QQ title. Any other URL gets the Weibo
            // title.
            if (url == "http://passport.example/proxy/qqlogin") {

                bundle.putString("title", "QQ登录");
            } else {

                bundle.putString("title", "新浪微博登录");
            }

            intent.putExtras(bundle);

            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The web result is forwarded as this activity's result before the user info is
                // parsed.
                getActivity().setResult(Activity.RESULT_OK, data);
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    try {
                        // Expects "userinfo" to be a JSON string with the keys userid, UserFace,
                        // NickName and msg. A missing key throws JSONException, which is printed,
                        // and the login stops there.
                        JSONObject json = new JSONObject(bundle.getString("userinfo"));
                        String userId = json.getString("userid");
                        saveAndLogin("", null, json.getString("UserFace"), json.getString("NickName"),
                                json.getString("msg"), userId);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        } else if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK, data);
                // Password login already finished its own screen, so this one closes too and
                // returns the same data to its opener.
                finishActivity();
            }
        }

    }

    /**
     * Stores an empty email and a null token, then starts the account check with the message from
     * the web login. The spinner is shown before any callback can hide it.
     */
    private void saveAndLogin(String email, String ticket, String userFace, String nickName, String message,
            String userId) {
        AccountStore store = AccountStore.getInstance(getActivity());
        store.setEmail(email);
        store.setToken(ticket);
        store.setUserId(userId);
        store.setUserFace(userFace);
        store.setNickname(nickName);
        store.setMessage(message);
        showProgress();
        accountManager = new LoginManager(getActivity());
        accountManager.setCallback(this);
        accountManager.fetchMessage();
        accountManager.checkAccount(message);
    }

    private void showProgress() {
        // One dialog is created lazily and reused. It cannot be cancelled, so only a callback
        // dismisses it.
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
        // Assumes showProgress has already run, as saveAndLogin ensures; otherwise the dialog is
        // null.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(int what) {
        switch (what) {
            case 5:
                // Status 5 closes the screen only if the store holds a non-empty token by then.
                // Otherwise the spinner is just hidden and the user stays here. Other statuses are
                // ignored.
                if (!TextUtils.isEmpty(AccountStore.getInstance(getActivity()).getToken())) {
                    LoginChecker.saveLoginState(getActivity());
                    hideProgress();
                    finishActivity();
                } else {
                    hideProgress();
                }
                break;
        }

    }

    @Override
    public void onLoading(int what) {

    }

    @Override
    public void onStatusChanged(int what) {
        hideProgress();
    }
}

/*
 * Shows the address an account was registered with and offers two actions: opening the web mail
 * site for that address's domain, or asking the LoginManager to verify the address again. The
 * email comes from the fragment arguments, and the domain is cut from it once the host activity
 * exists. Results of the verify request come back through the inner listener, which answers only
 * with toasts.
 */
package com.lansavik.login.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lansavik.login.R2;
import com.lansavik.login.account.LoginCallback;
import com.lansavik.login.account.LoginManager;

public class ActivateFragment extends BaseFragment implements
		View.OnClickListener {
	private TextView emailView;
	private LoginManager accountManager;
	Bundle arguments;
	private String email;
	private String password;
	private String domain;

	@Override
	protected int getLayoutId() {
		return R2.layout.layout_activate;
	}

	@Override
	protected void initViews() {
		emailView = (TextView) findView(R2.id.textactivate);
		TextView reactivateBtn = (TextView) findView(R2.id.reactivate);

		findView(R2.id.activate).setOnClickListener(this);
		findView(R2.id.reactivate).setOnClickListener(this);

		reactivateBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This runs after initViews, because onViewCreated comes before onActivityCreated, so
		// emailView is already bound here.
		arguments = getArguments();
		if (arguments != null) {
			email = arguments.getString("email");
			password = arguments.getString("password");
			String[] arr = email.split("@");
			domain = arr[1];
			emailView.setText(email);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created in onCreate, before any click can call verifyCode on it.
		accountManager = new LoginManager(getActivity(),
				new ActivationListener());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R2.id.activate) {
			openMailSite();
		} else if (v.getId() == R2.id.reactivate) {
			accountManager.verifyCode(email);
		}
	}

	private class ActivationListener implements LoginCallback {

		@Override
		public void onStatusChanged(int what) {
			showToastRes(R2.string.toast_activate_unknown_error);
		}

		@Override
		public void onLoading(int status) {
			// ignored
		}

		@Override
		public void onError(int what) {
			showToastRes(R2.string.toast_Reactivate_success);
		}
	}

	private void openMailSite() {
		Uri u = Uri.parse("http://mail." + domain);
		Intent i = new Intent(Intent.ACTION_VIEW, u);
		// Launching from the application context, which is not an Activity, needs NEW_TASK.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {

			getActivity().getApplicationContext().startActivity(i);
		} catch (ActivityNotFoundException e) {

			Toast.makeText(getActivity().getApplicationContext(),
					R2.string.browser_no_found, Toast.LENGTH_SHORT).show();
		}
		// The activity closes whether the browser opened or the no-browser toast was shown.
		finishActivity();
	}
}

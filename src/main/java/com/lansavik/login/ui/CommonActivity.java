/*
 * Generic host that shows one fragment, chosen by class name in its intent. start and createIntent
 * put the name under "fragmentName" and, optionally, "actionOverride", next to the caller's
 * arguments in one extras bundle. shouldInitialize reads them back during BaseActivity's onCreate,
 * and initContent then instantiates the fragment into the container under the tag "main". A Home
 * press finishes the activity, and onDestroy removes the "main" fragment.
 */
package com.lansavik.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.app.common.util.Logger;
import com.lansavik.login.R2;

public class CommonActivity extends BaseActivity {

	private String fragmentName;   
	private Bundle fragmentArgs;
	private boolean overrideActionBar = false;

	public static void start(Context context, String fragmentName,
			Bundle fragmentArgs) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("fragmentName", fragmentName);
		if (fragmentArgs != null) {
			// The arguments are merged into the same extras as "fragmentName", so the fragment
			// receives that key too.
			intent.putExtras(fragmentArgs);
		}

		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Builds the intent without starting it, for callers that use startActivityForResult. Unlike
	 * start, it adds no NEW_TASK flag.
	 */
	public static Intent createIntent(Context context, String fragmentName,
			Bundle fragmentArgs, boolean overrideActionBar) {
		Intent intent = new Intent(context, CommonActivity.class);
		intent.putExtra("fragmentName", fragmentName);
		if (overrideActionBar) {
			intent.putExtra("actionOverride", true);
		}
		if (fragmentArgs != null) {
			intent.putExtras(fragmentArgs);
		}

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// overrideActionBar was already read by shouldInitialize inside super.onCreate, so this
		// check sees the launch value.
		if (!overrideActionBar) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowHomeEnabled(false);
			}
		}

		TypedArray attributes = getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowActionBar });
		// Defaults to true when the theme does not define the attribute; the value is only logged.
		boolean hasActionBar = attributes.getBoolean(0, true);

		Logger.debug("has action bar? " + hasActionBar);
	}

	@Override
	protected boolean shouldInitialize() {
		Intent intent = getIntent();
		fragmentName = intent.getStringExtra("fragmentName");
		fragmentArgs = intent.getExtras();
		overrideActionBar = intent.getBooleanExtra("actionOverride", false);
		// A missing or empty name returns false, and BaseActivity then finishes without building
		// content.
		return !TextUtils.isEmpty(fragmentName);
	}

	@Override
	protected void initContent() {
		setContentView(R2.layout.layout_common);
		FragmentManager fragmentManager = getSupportFragmentManager();

		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment fragment = Fragment.instantiate(this, fragmentName,
				fragmentArgs);
		ft.replace(R2.id.container, fragment, "main");
		ft.commit();
	}

	@Override
	protected void onDestroy() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment fragment = fragmentManager.findFragmentByTag("main");
		if (fragment != null) {
			ft.remove(fragment);
		}

		// Allows state loss because the state may already be saved by the time onDestroy runs.
		ft.commitAllowingStateLoss();

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (!super.onOptionsItemSelected(item)) {
			// Home closes the activity only when the base class did not consume the press.
			if (item.getItemId() == android.R.id.home) {
				finish();
			}
		}

		return super.onOptionsItemSelected(item);
	}
}

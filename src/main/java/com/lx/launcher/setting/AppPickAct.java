/*
 * Builds a single-tab page that lists every launcher app, using a sorted copy of the all-apps
 * model, in an AppChooseAdapter configured from intent extras. A SeekButton toggle and a status
 * line show either the hidden-app password state (password mode) or the preview-hidden-apps state;
 * updateStatus keeps the two in step. HiddenAppPwdAct is started with request 1001, and the enable
 * flag it returns either finishes the page or refreshes the list. Shortcut picking chains two
 * results: request 6 picks a shortcut creator, and request 7 hands that creator's result back to
 * the caller. Back returns the selected components when batch adding.
 */
package com.lx.launcher.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnotor.app.model.AppInfo;
import com.lx.launcher.AnallApp;
import com.lx.launcher.setting.adapter.AppChooseAdapter;
import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;

/**
 * 选择应用动作
 */
public class AppPickAct extends ViewPageAct {
	/**
	 * Set from extral_set_pwd; it selects the password wording in updateStatus and decides how a
	 * 1001 result is handled.
	 */
	boolean setPwd;
	@Override
	protected void initPages() {
		// extral_text serves as both the title and the tab label, and falls back to the generic
		// choose-app string when it is absent or empty.
		String extraTitle = getIntent().getStringExtra("extral_text");
		if(TextUtils.isEmpty(extraTitle)){
			extraTitle = getString(R.string.choose_app);
		}
		titleView.setText(extraTitle);
		titleLayout.setVisibility(View.GONE);
		addTab(extraTitle, initViews());
		// enabled is still false here, so the prompt opens straight away only in password mode
		// with a password already stored.
		if (shouldShowPwdPrompt()) {//如果需要显示密码提示
			openHiddenAppPwd();
		}
	}

	private View initViews() {
		if (themeMode != 0) {
			setTheme(R.style.MyTheme_Black);
		}
		View view = LayoutInflater.from(this).inflate(R.layout.act_pick_app_wp8, null);
		multi = getIntent().getBooleanExtra("extral_muti", false);
		batchAdd = getIntent().getBooleanExtra("extral_batch_add", false);
		shortCutType = getIntent().getIntExtra("extral_short_cut", 0);
		setPwd = getIntent().getBooleanExtra("extral_set_pwd", false);
		statusText = ((TextView) view.findViewById(R.id.set_item_about));
		toggleButton = ((SeekButton) view.findViewById(R.id.set_item_btn));
		
		ListView listView = ((ListView) view.findViewById(R.id.list));
		if (ThemeConfig.getThemeMode() == 0) {
			// -1 is opaque white and -16777216 is opaque black, which match the white or black
			// background set on linear_bg below.
			listView.setCacheColorHint(-1);
		}else {
			listView.setCacheColorHint(-16777216);
		}
		//获取所有应用列表
		appList = (ArrayList<AppInfo>) ((AnallApp) getApplication()).getLauncherModel().getAllAppsModel().apps.clone();
		java.util.Collections.sort(appList, new com.lx.launcher.adapter.AppListAdapter.IndexComparator());
		adapter = new AppChooseAdapter(this, appList, multi, batchAdd, shortCutType, setPwd);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppPickItemClickListener(this));
		statusText.setTextColor(textColor);
		toggleButton.setOnTouchOverListener(touchListener);
		toggleButton.setFitColor(ThemeConfig.getThemeColor());
		if (this.themeMode != 0) {
			this.toggleButton.setThemeColor(0x14);
		}
		else {
			toggleButton.setThemeColor(0xa);
		}
		// The toggle starts on only in password mode with a stored password; in every other case
		// it starts off.
		if(setPwd){
			if (!TextUtils.isEmpty(ThemeConfig.getPassword())) {
				updateStatus(true);
			} else {
				updateStatus(false);
			}
		}else {
			updateStatus(false);
		}
		view.findViewById(R.id.linear_bg).setBackgroundColor(ThemeConfig.getThemeMode() == 0?Color.WHITE:Color.BLACK);
		return view;
	}

	/**
	 * Opens the system activity picker for shortcut creators; if no picker exists the exception is
	 * swallowed and nothing happens.
	 */
	final void pickShortcut() {
		Intent intent = new Intent("android.intent.action.PICK_ACTIVITY");
		intent.putExtra("android.intent.extra.INTENT", new Intent("android.intent.action.CREATE_SHORTCUT"));
		intent.putExtra("android.intent.extra.TITLE", this.getText(R.string.title_select_shortcut));
		try {
			this.startActivityForResult(intent, 6);
		}
		catch (ActivityNotFoundException unused_ex) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is RESULT_OK. The intent returned for request 6 is the chosen creator, which is
		// started again as request 7.
		if (requestCode == 6 && resultCode == -1 && data != null) {
			this.startActivityForResult(data, 7);
		}
		else if (requestCode == 7 && resultCode == -1 && data != null) {
			// Marks the returned shortcut data so the caller can tell it apart from an app pick.
			data.putExtra("extral_short_cut", true);
			this.setResult(-1, data);
			this.finish();
		}else if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
			if (data != null) {
				enabled = data.getBooleanExtra("extral_enable", false);
			}
			/**
			 * 1.当setPwd为true,且状态被关闭,则推出页面  2.当sePwd为false,且状态呗开启,刷新列表,更新状态
			 */
			if (setPwd && !enabled) {
				this.finish();
			}else if (!setPwd && enabled) {
				///刷新列表，更新状态
				refreshList(true);
				// For example, with setPwd false and a returned enable of true, the list reloads
				// with the flag and the toggle turns on; other combinations only store enabled.
				updateStatus(true);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The password is re-read on every resume, so changes made in HiddenAppPwdAct show up;
		// preview mode reuses the last returned enabled value.
		if(setPwd){
			if (!TextUtils.isEmpty(ThemeConfig.getPassword())) {
				updateStatus(true);
			} else {
				updateStatus(false);
			}
		}else {
			updateStatus(enabled);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.release();
		adapter = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the superclass handles back, so the caller receives it; a
        // repeat count of 0 limits this to the first press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(batchAdd){
				// In batch mode back acts as confirm, returning the selected component strings
				// under return-data on the launching intent.
				String[] data = adapter.getSelectedComponents();
				Intent intent = getIntent();
				intent.putExtra("return-data", data);
				setResult(RESULT_OK, intent);
			}else {
				setResult(RESULT_CANCELED);
			}
        }
        return super.onKeyDown(keyCode, event);
    }


	private boolean shouldShowPwdPrompt() {
		return setPwd && !enabled && !TextUtils.isEmpty(ThemeConfig.getPassword());
	}

	final void openHiddenAppPwd() {
		Intent intent = new Intent(this, HiddenAppPwdAct.class);
		intent.putExtra("extral_muti", multi);
		intent.putExtra("extral_set_pwd", setPwd);
		this.startActivityForResult(intent, 1001);
	}

	/**
	 * Chooses between the password and preview status templates, fills them with the open or close
	 * word, and moves the toggle to match.
	 */
	final void updateStatus(boolean flag) {
		String status= null;
		if (setPwd) {
			if (flag) {
				status = String.format(getString(R.string.hidden_app_pwd_status), getString(R.string.open));
			} else {
				status = String.format(getString(R.string.hidden_app_pwd_status), getString(R.string.close));
			}
		}else {
			if (flag) {
				status = String.format(getString(R.string.preview_hidden_apps_status), getString(R.string.open));
			} else {
				status = String.format(getString(R.string.preview_hidden_apps_status), getString(R.string.close));
			}
		}
		this.statusText.setText(status);
		toggleButton.setState(flag);
	}

	final void refreshList(boolean flgas) {
		adapter.setItems(appList, flgas);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * The sorted copy built in initViews, passed again to the adapter by refreshList.
	 */
	private ArrayList<AppInfo> appList;
	private boolean batchAdd;
	private AppChooseAdapter adapter;
	boolean multi;
	int shortCutType;

	TextView statusText;
	private SeekButton toggleButton;
	/**
	 * The last enable flag returned by HiddenAppPwdAct; false until that result arrives.
	 */
	private boolean enabled;

	private SeekButton.TouchOverListener touchListener = new AppPickSeekChangeListener(this);
}

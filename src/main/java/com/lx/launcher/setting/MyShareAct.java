/*
 * Shows the logged-in user's sharing summary: nickname with id, plus the download, use, pass,
 * check and not-pass counts. onCreate sends a user who is not logged in to the login screen and
 * finishes; otherwise it picks colors from the theme mode, binds the views and fills placeholders.
 * Loading waits for onResume, which starts a PairQueryTask handled by MyShareCallback while
 * needsRefresh is set. Count and title clicks share one MyShareTabListener, and the search button
 * has its own listener.
 */
package com.lx.launcher.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.common.context.ContextHolder;
import com.lx.launcher.NoSearchAct;
import com.lx.launcher.task.PairQueryTask;
import com.lx.launcher8pro2.R;
import com.lansavik.login.account.AccountStore;
import com.lansavik.login.account.LoginChecker;
import com.lansavik.login.ui.LoginAllFragment;

public class MyShareAct extends NoSearchAct{
	private LinearLayout rootLayout;
	private TextView titleText, searchText;
	/**
	 * These fields are package-visible, unlike the other views, so classes in this package, such
	 * as the listener and callback given this activity, can reach them.
	 */
	TextView nickText, downloadText, useTimesText, passText, checkText, notPassText;
	private TextView passTitleText, checkTitleText, notPassTitleText;
	private Button searchButton;
	private int textColor, backgroundColor;
	private int theme;
	private ContextHolder helper;
	private View.OnClickListener clickListener = new MyShareTabListener(this);
	String lastQuery;
	boolean needsRefresh;
	AccountStore account;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 0 is RESULT_CANCELED, the result the caller sees unless it is changed later.
		setResult(0);
		setContentView(R.layout.act_my_share);
		
		helper = new ContextHolder(this);
		
		if (!LoginChecker.isLoggedIn(this)) {
			LoginAllFragment.launch(this);
			// Returning right after finish keeps the rest of onCreate from touching views and the
			// account.
			finish();
			return;
		}
		// Modes 1 and 2 both give white on black, and 0 gives black on white; any other mode
		// leaves both fields at 0, which is Color.TRANSPARENT.
		theme = ThemeConfig.getThemeMode();
		if (theme == 1) {
			textColor = Color.WHITE;
			backgroundColor = Color.BLACK;
		} else if (theme == 2) {
			textColor = Color.WHITE;
			backgroundColor = Color.BLACK;
		} else if (theme == 0) {
			textColor = Color.BLACK;
			backgroundColor = Color.WHITE;
		} 
		
		account = AccountStore.getInstance(this);
		
		// Order matters: views must be found, and account set, before initData
		// writes into them.
		initViews();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// initData sets this in onCreate, so the first onResume starts loading the
		// list once the views exist.
		if (needsRefresh) {
			loadShareList();
		}
	}

	private void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		titleText = (TextView) findViewById(R.id.tv_title);
		nickText = (TextView) findViewById(R.id.tv_nick);
		downloadText = (TextView) findViewById(R.id.tv_download_times);
		useTimesText = (TextView) findViewById(R.id.tv_use_times);
		passText = (TextView) findViewById(R.id.tv_pass);
		checkText = (TextView) findViewById(R.id.tv_check);
		notPassText = (TextView) findViewById(R.id.tv_notpass);
		searchButton = (Button) findViewById(R.id.btn_search);
		searchText = (TextView) findViewById(R.id.btn_search_text);
		passTitleText = (TextView) findViewById(R.id.tv_pass_title);
		checkTitleText = (TextView) findViewById(R.id.tv_check_title);
		notPassTitleText = (TextView) findViewById(R.id.tv_notpass_title);
		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		Button btn = (Button) findViewById(R.id.btn_show_more);
		
		rootLayout.setBackgroundColor(backgroundColor);
		titleText.setTextColor(textColor);
		nickText.setTextColor(textColor);
		searchText.setTextColor(textColor);
		downloadText.setTextColor(textColor);
		useTimesText.setTextColor(textColor);
		passText.setTextColor(Color.CYAN);
		checkText.setTextColor(Color.CYAN);
		notPassText.setTextColor(Color.RED);
		// Any mode other than 0, including unknown ones, gets the dark bar and the _w drawables.
		if (theme != 0) {
			bottomLayout.setBackgroundColor(Color.parseColor("#313131"));
			searchButton.setBackgroundResource(R.drawable.re_person_w);
			btn.setBackgroundResource(R.drawable.more_btn_w);
		} else {
			bottomLayout.setBackgroundColor(Color.parseColor("#dddddd"));
			searchButton.setBackgroundResource(R.drawable.re_person_b);
			btn.setBackgroundResource(R.drawable.more_btn_b);
		}
		
		passText.setOnClickListener(clickListener);
		checkText.setOnClickListener(clickListener);
		notPassText.setOnClickListener(clickListener);
		passTitleText.setOnClickListener(clickListener);
		checkTitleText.setOnClickListener(clickListener);
		notPassTitleText.setOnClickListener(clickListener);
		searchButton.setOnClickListener(new MyShareLoginListener(this));
	}
	private void initData() {
		needsRefresh = true;
		lastQuery = "";
		// Shown as nickname(userId), for example "nick(1024)".
		nickText.setText(account.getNickname() + "(" + account.getUserId() + ")");
		// Placeholder counts; these views stay at "0" unless later code writes them.
		downloadText.setText("0");
		useTimesText.setText("0");
		passText.setText("0");
		checkText.setText("0");
		notPassText.setText("0");
	}
	private void loadShareList() {
		// A new task is built on every call, so each onResume with needsRefresh still set sends
		// another request.
		PairQueryTask task = new PairQueryTask(MyShareAct.this, "http://themes.example/wp8/ThemeUser.aspx", "");
		task.setListener(new MyShareCallback(this))
		.executeOnce();
	}
}

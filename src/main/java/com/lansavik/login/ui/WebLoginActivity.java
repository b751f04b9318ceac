/*
 * Shows a login web page in a WebView and returns what the page reports to the activity that
 * started it. The launch intent's "url" extra picks the page and its "title" extra sets the action
 * bar title. Page script calls external.tellUserInfo with a string. If the current page's host
 * matches the launch URL's host, that string goes back as the "userinfo" extra with RESULT_OK, and
 * the activity finishes. LoginWebViewClient records each page URL in pageUrl for that check, shows
 * the progress bar while a page loads, and closes the activity on a load error.
 */
package com.lansavik.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.lansavik.login.R;

public class WebLoginActivity extends BaseActivity {
	private Intent launchIntent = null;
	WebView webView;
	private ProgressBar progressBar;
	/**
	 * Written by onPageStarted on the UI thread and read by the bridge on the WebView's JavaScript
	 * thread, so it is volatile.
	 */
	private volatile String pageUrl;
	@Override
	protected void initContent() {
		setContentView(R.layout.layout_web);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		webView =(WebView) findViewById(R.id.web);

		progressBar = (ProgressBar) findViewById(android.R.id.progress);
		progressBar.setIndeterminate(true);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true); // 支持js
		settings.setSavePassword(true); // 保存密码
		settings.setSupportZoom(true); // 支持缩放
		settings.setBuiltInZoomControls(true); // 显示放大缩小
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE); 
		
		JsBridge java2JS = new JsBridge(getApplicationContext());
		// Page scripts reach the bridge as window.external, for example
		// external.tellUserInfo(data).
		webView.addJavascriptInterface(java2JS, "external");
		webView.setOnTouchListener(new WebTouchFocusListener(this));
		webView.setWebViewClient(new LoginWebViewClient());
		
		launchIntent=getIntent();
		if(!launchIntent.equals(null)){
			Bundle extras=launchIntent.getExtras();
			ActionBar actionBar = getSupportActionBar();
			if(actionBar != null){
				  if(extras !=null&& extras.containsKey("title")){
				 	 actionBar.setTitle(extras.getString("title"));
				  }
				 
				 actionBar.setDisplayHomeAsUpEnabled(true);  
			     actionBar.setDisplayShowHomeEnabled(false);
			}
			
			// Without a "url" extra, nothing is loaded and the WebView stays blank.
			if(extras!=null&&extras.containsKey("url")){
				webView.loadUrl(extras.getString("url"));
			}
		}
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The caller gets RESULT_CANCELED here unless tellUserInfo already set a result.
		if (id == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	public class JsBridge {
		private Context appContext;
		private String userInfo;
		public JsBridge(Context context){
			appContext = context.getApplicationContext();
		}
		
		@JavascriptInterface
		public String tellUserInfo(String result){
			// Only a page of the site that the login opened may give the result.
			if (pageUrl == null || !TextUtils.equals(Uri.parse(pageUrl).getHost(),
					Uri.parse(launchIntent.getStringExtra("url")).getHost())) {
				return null;
			}
			Bundle bundle = new Bundle();
			bundle.putString("userinfo", result);
			Intent intent = new Intent();
			intent.putExtras(bundle);  
			// The caller's onActivityResult receives this once finish() runs.
			WebLoginActivity.this.setResult(Activity.RESULT_OK, intent);  
			userInfo = result;
			finish();
			return result;
		}
		
	}
	
	private class LoginWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Keeps every navigation inside this WebView instead of handing it to a browser;
			// returning true marks the load as handled.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error ends the login, with no result set unless one was already given.
			finish();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Recorded before the page's scripts can call the bridge, so the host check sees the
			// page now loading.
			pageUrl = url;
			progressBar.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}
		
	}

}

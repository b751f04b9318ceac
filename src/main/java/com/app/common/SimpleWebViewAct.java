/*
 * Shows one page: start() passes the URL as an intent extra, and onCreate loads it into a WebView
 * that fills the window.
 */
package com.app.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示一个网页的界面
 */
public class SimpleWebViewAct extends Activity {

	public static final String URL_KEY = "url";

	public static void start(Context context, String url) {
		Intent intent = new Intent(context, SimpleWebViewAct.class);
		intent.putExtra(URL_KEY, url);
		// Starting an activity from a non-activity context such as the application requires
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(this);
		// A WebViewClient keeps link navigation inside this WebView instead of handing it to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String url = getIntent().getStringExtra(URL_KEY);
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}

/*
 * Base screen whose onCreate hides the title and then calls initViews, where subclasses build
 * their layouts. requestWindowFeature must run before any content view is set, which is why it
 * precedes initViews; context and activity both refer to this.
 */
package com.app.common;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.app.common.view.TitleBar;

/**
 * 界面基类：标题栏、子标题区、内容区和底部区由子类在 initViews() 中创建
 */
public abstract class MainActivity extends Activity {

	public Context context;

	public android.app.Activity activity;

	protected LinearLayout mainLayout;

	protected LinearLayout subHeaderLayout;

	protected LinearLayout contentLayout;

	protected LinearLayout bottomLayout;

	protected TitleBar headerBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		activity = this;
		initViews();
	}

	/** 创建界面 */
	public abstract void initViews();
}

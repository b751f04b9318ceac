/*
 * Turns a list of Fragment classes into ViewPager pages, creating each page by class name and
 * giving every page the same optional arguments Bundle.
 */
package com.lansavik.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 注册窗口容器Adapter
 */
public class RegisterPagerAdapter extends FragmentPagerAdapter {

	private Context context;
	private List<Class<? extends Fragment>> fragments;
	private Bundle arguments;

	public RegisterPagerAdapter(FragmentManager fm, Context context, List<Class<? extends Fragment>> fragments,
			Bundle args) {
		super(fm);
		this.fragments = fragments;
		this.context = context;
		this.arguments = args;
	}

	@Override
	public Fragment getItem(int position) {
		Class<? extends Fragment> fragment = fragments.get(position);
		// FragmentPagerAdapter calls this only when it holds no fragment for the position yet. The
		// position must be below getCount, or fragments.get throws.
		Fragment fragmentInstance = Fragment.instantiate(context, fragment.getName());

		if (arguments != null) {
			fragmentInstance.setArguments(arguments);
		}

		return fragmentInstance;
	}

	@Override
	public int getCount() {
		return null == fragments ? 0 : fragments.size();
	}
}

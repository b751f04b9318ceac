/*
 * Hosts the phone and email registration forms as two pages of a ViewPager, kept in step with a
 * RadioGroup of tabs and an underline indicator. initViews sets the title and looks up the views.
 * onActivityCreated then builds the adapter and wires the listeners, using the fragment manager
 * and the activity.
 */
package com.lansavik.login.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.lansavik.login.R;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册容器
 */
public class RegisterFragment extends BaseFragment {

    private ViewPager pager;
    private RadioGroup tabGroup;
    private UnderlinePageIndicator indicator;
    private TabPageSyncListener tabSync;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_register;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.title_register);

        pager = (ViewPager) findView(R.id.pager);
        pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.view_padding));
        tabGroup = (RadioGroup) findView(R.id.tab_group);
        indicator = (UnderlinePageIndicator) findView(R.id.indicator);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // List order is page order: page 0 is PhoneRegisterFragment and page 1 is
        // MailRegisterFragment. Passing null arguments means neither page receives a Bundle.
        List<Class<? extends Fragment>> fragments = new ArrayList<Class<? extends Fragment>>();
        fragments.add(PhoneRegisterFragment.class);
        fragments.add(MailRegisterFragment.class);
        RegisterPagerAdapter adapter = new RegisterPagerAdapter(getFragmentManager(), getActivity(), fragments, null);
        tabSync = new TabPageSyncListener(tabGroup);
        tabSync.setViewPager(pager);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        // The indicator takes the pager's page-change events and passes them on to tabSync, which
        // checks the matching tab; when a tab is checked, tabSync moves the pager.
        indicator.setOnPageChangeListener(tabSync);
    }
}

/*
 * Abstract base for settings screens that page through views with a ViewPager and a MenuBar.
 * onCreate inflates act_set, wires the adapter and both listeners, and calls initPages last so
 * subclasses can call addPage and showPage once the pager exists. Pages are views kept in the
 * adapter's list and reused rather than recreated. seekListener, built with this activity, serves
 * seek buttons, and subclasses supply onSeekChanged.
 */
package com.lx.launcher.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lx.launcher.NoSearchAct;
import com.lx.launcher.setting.view.MenuBar;
import com.lx.launcher.view.SeekButton;
import com.lx.launcher8pro2.R;

import java.util.ArrayList;

/**
 * 通用设置界面
 */
public abstract class PageSetAct extends NoSearchAct {
    protected abstract void initPages();
    private ViewPager pager;
    private PageAdapter adapter;
    
    protected TextView titleView;
    MenuBar menuBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set);
        
        titleView = (TextView)findViewById(R.id.title);
        menuBar = (MenuBar)findViewById(R.id.text_title);
        menuBar.setBackgroundResource(R.drawable.btn_menu_default2);
        menuBar.setDefaultView(0);
        
        pager = (ViewPager)findViewById(R.id.pageview);
        adapter = new PageAdapter(this);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new PageSetPageChangeListener(this));
        menuBar.setOnItemClickListener(new PageSetItemClickListener(this));
        
        initPages();
    }

    protected void showPage(int idx) {
        pager.setCurrentItem(idx);
    }

    protected void addPage(View page) {
        adapter.pageViews.add(page);
        // ViewPager needs this call after the list changes, or it throws when it sees a count that
        // differs from the last one it was told about.
        adapter.notifyDataSetChanged();
    }
    
    SeekButton.OnTouchOverListener seekListener = new PageSetSeekListener(this);
    
    protected abstract void onSeekChanged(SeekButton btn, boolean checkState);
    
    class PageAdapter extends PagerAdapter {
        private ArrayList<View> pageViews;

        public PageAdapter(Context ctx) {
            pageViews = new ArrayList<View>();
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = pageViews.get(position);
            ((ViewPager)container).addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, so identity decides the match.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup)container).removeView(pageViews.get(position));
        }
    }
}

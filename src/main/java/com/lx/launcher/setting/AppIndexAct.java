/*
 * Settings page for the app-list navigation index, built in code inside one vertical container. A
 * row with a SeekButton shows whether the app header is shown. Below it, a label and a
 * DropDowmLayout offer a bold or box background style. The toggle's listener and updateVisibility
 * hide or show the label and drop-down together and switch the row's open/close text.
 */
package com.lx.launcher.setting;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.widget.views.DropDowmLayout;
import com.app.common.util.LayoutUtils;
import com.lx.launcher.prefs.AppPrefs;
import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher8pro2.R;

public class AppIndexAct extends ViewPageAct {

    private LinearLayout container2 = null;
    AppPrefs styleConfig;
    private TextView stateText;

    @Override
    protected void initPages(){
        titleView.setText(R.string.wp8_navigation);
        container2 = new LinearLayout(this);
        container2.setOrientation(LinearLayout.VERTICAL);
        styleConfig = new AppPrefs(this);
        initViews();
        addTab(getString(R.string.wp8_navigation), container2);
    }

    private void initViews(){
        // Shared padding, made by converting 12 to pixels and rounding. If that yields 24, the
        // labels get 12 on the left and 24 above and below.
        final int widthPadding = Math.round( LayoutUtils.dimensionToPixels(this, 12));
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setPadding(widthPadding/2, widthPadding, 0, widthPadding);
        tv.setText(R.string.navigation_bg_style);
        tv.setTextColor(0xff535353);
        tv.setTextSize(16);

        final int[] items = new int[] { R.string.navigation_bg_blod, R.string.navigation_bg_box, };

        // The index matches the items array: bold is 0 and box is 1.
        final int activeItem = styleConfig.isAppIndexBold() ? 0 : 1;
        final DropDowmLayout ddl = new DropDowmLayout(this, null);
        ddl.addItemsById(items, new AppIndexClickListener(this));
        ddl.toggleItem(activeItem, false);


        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout navigationLayout = (LinearLayout)inflater.inflate(R.layout.layout_set_item_wp8, null);
        navigationLayout.setPadding(0, 0, widthPadding, 0);
        TextView itemText = (TextView) navigationLayout.findViewById(R.id.set_item_text);
        itemText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        itemText.setPadding(widthPadding / 2, widthPadding, 0, widthPadding);
        itemText.setText(R.string.navigation);
        itemText.setTextColor(0xff535353);
        itemText.setTextSize(16);
        stateText = (TextView) navigationLayout.findViewById(R.id.set_item_about);
        stateText.setTextColor(textColor);
        stateText.setPadding(widthPadding, 0, 0, 0);
        // stateText must be assigned before updateVisibility is called, because updateVisibility
        // writes the open or close text into it.
        boolean bShow = styleConfig.isAppHeaderShown();
        if(bShow){
            stateText.setText(getString(R.string.open));
        }else{
            stateText.setText(getString(R.string.close));
        }
        updateVisibility(tv, ddl, bShow);

        SeekButton sb = (SeekButton) navigationLayout.findViewById(R.id.set_item_btn);
        sb.setVisibility(View.VISIBLE);
        sb.setState(bShow);
        sb.setFitColor(settings.getThemeColor());
        // Values 20 and 10 are the same as the 0x14 and 0x0a that AddSpecialAct uses for dark and
        // light mode.
        if (settings.getThemeMode() != 0)
            sb.setThemeColor(20);
        else
          sb.setThemeColor(10);
        sb.setOnTouchOverListener(new AppIndexSeekChangeListener(this, tv, ddl));

        container2.addView(navigationLayout);
        container2.addView(tv);
        container2.addView(ddl);
    }

    /**
     * Shows or hides both given views together, with GONE taking them out of the layout, and keeps
     * the state text in step with bShow.
     */
    void updateVisibility(View ddl0, View ddl, boolean bShow) {
        int state = bShow? View.VISIBLE : View.GONE;
        ddl0.setVisibility(state);
        ddl.setVisibility(state);
        if(bShow){
            stateText.setText(getString(R.string.open));
        }else{
            stateText.setText(getString(R.string.close));
        }
    }
}

package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Contract for the pages of the ViewPageAct screens (settings tabs, tile editors, theme and paper
 * pages); getPanels may return null.
 */
public interface ThemeDetailPage {
    boolean onActivityResult(int requestCode, int resultCode, Intent intent);

    View getView2();

    boolean isChanged();

    void onResume();

    LinearLayout[] getPanels();

    void loadContent();
}

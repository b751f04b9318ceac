/*
 * Handles a tap on one option in a drop-down list of the status bar settings screen. The option is
 * marked selected in its DropDowmLayout, and a setting is saved only while that list reports
 * itself expanded. Theme options store a number from 0 to 4, and timing options store either the
 * delay or the hold time, depending on whether the list's parent is the activity's delay group.
 * After saving, the bar service is started or stopped according to the stored theme, then the
 * views are refreshed and the settings applied.
 */
package com.talnotor.statusbar;

import com.solrano.widget.views.DropDowmLayout;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lx.launcher8pro2.R;

class StatusItemListener implements View.OnClickListener {
    final StatusBarSettingsAct act;

    StatusItemListener(StatusBarSettingsAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        ViewGroup _parent = (ViewGroup) v.getParent();
        if (null != _parent && _parent instanceof DropDowmLayout) {
            ((DropDowmLayout) _parent).selectItem(v.getId());
        }

        if (((DropDowmLayout) _parent).isExpanded()) {

            ViewGroup _par = (ViewGroup) _parent.getParent();
            switch (v.getId()) {
                case R.string.wp8_status_bar:
                    act.settings.setStatusBarTheme(1);
                    break;
                case R.string.system_status_bar:
                    act.settings.setStatusBarTheme(0);
                    break;
                // The same timing options appear in two lists, so the parent decides the target:
                // ten_second under delayGroup sets the delay to 10, and anywhere else sets the
                // hold time to 10.
                case R.string.five_second:
                    if (_par == act.delayGroup) {
                        act.settings.setDelay(5);
                    } else {
                        act.settings.setStatusBarHoldTime(5);
                    }
                    break;
                case R.string.ten_second:
                    if (_par == act.delayGroup) {
                        act.settings.setDelay(10);
                    } else {
                        act.settings.setStatusBarHoldTime(10);
                    }
                    break;
                // twenty_second and always_show apply only to the hold time, with always_show
                // stored as -1; three_second applies only to the delay.
                case R.string.twenty_second:
                    if (_par != act.delayGroup) {
                        act.settings.setStatusBarHoldTime(20);
                    }
                    break;
                case R.string.always_show:
                    if (_par != act.delayGroup) {
                        act.settings.setStatusBarHoldTime(-1);
                    }
                    break;
                case R.string.three_second:
                    if (_par == act.delayGroup) {
                        act.settings.setDelay(3);
                    }
                    break;
                case R.string.hide_status_bar:

                    // Hiding the bar picks the drag theme from the option selected in the
                    // status_bar_drag row: drag_wp8_bar gives 3, drag_none_bar gives 4, and
                    // anything else gives 2.
                    ViewGroup _stb = (ViewGroup) act.rootView
                            .findViewById(R.string.status_bar_drag);
                    if (null != _stb) {
                        for (int i = 0; i < _stb.getChildCount(); i++) {
                            View __ind = _stb.getChildAt(i);
                            if (__ind instanceof DropDowmLayout) {
                                int _iid = ((DropDowmLayout) __ind)
                                        .getSelectedId();
                                if (_iid == R.string.drag_wp8_bar) {
                                    act.settings
                                            .setStatusBarTheme(3);
                                } else if (_iid == R.string.drag_none_bar) {
                                    act.settings
                                            .setStatusBarTheme(4);
                                } else {
                                    act.settings
                                            .setStatusBarTheme(2);
                                }

                            }
                        }
                    }

                    break;
                // Choosing a drag option directly stores the same numbers the hide case maps it
                // to.
                case R.string.drag_wp8_bar:

                    act.settings.setStatusBarTheme(3);

                    break;
                case R.string.drag_system_bar:
                    act.settings.setStatusBarTheme(2);
                    break;
                case R.string.drag_none_bar:
                    act.settings.setStatusBarTheme(4);
                    break;
                default:
                    break;
            }
            // Example: wp8_status_bar stores 1 and starts the service, while system_status_bar
            // stores 0 and stops it.
            int _ndt = act.settings.getStatusBarTheme();
            // the bar service only runs for the WP8 style modes
            if (_ndt == 1 || _ndt == 3) {
                act.startService(new Intent(act, BarService.class));
            } else {
                act.stopService(new Intent(act, BarService.class));
            }
            act.updateViews();
            act.applySettings(false);
        }

    }

}

/*
 * Saves a switch change on the status bar settings screen, choosing the setting by the switch's
 * view id. The show-in-all, battery percentage and extra option switches also rewrite their row's
 * summary to the open or close string. Id 300 opens the system accessibility settings instead of
 * saving a value, and 400 is turned back off when the activity reports the feature blocked. Ids
 * without a case still reach applySettings(false).
 */
package com.talnotor.statusbar;

import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher8pro2.R;

class SeekChangeListener implements SeekButton.TouchOverListener {
    final StatusBarSettingsAct act;

    SeekChangeListener(StatusBarSettingsAct act) {
        this.act = act;
    }

    @Override
    public void onTouchOver(SeekButton seek, boolean newState) {
        switch (seek.getId()) {
            case 100:
                act.settings.setShowInAll(newState);
                // The row is found by using a string resource id as its view id, and its summary
                // changes only when the row exists and has children.
                ViewGroup _par = (ViewGroup) act.rootView
                        .findViewById(R.string.status_bar_in_all);
                if (_par != null && _par.getChildCount() > 0) {
                    TextView tv = (TextView) _par
                            .findViewById(R.id.set_item_about);
                    if (newState)
                        tv.setText(act.getString(R.string.open));
                    else
                        tv.setText(act.getString(R.string.close));
                }
                break;
            case 200:
                act.settings.setBatteryPercentage(newState);

                _par = (ViewGroup) act.rootView
                        .findViewById(R.string.status_bar_battey_percentage);
                if (_par != null && _par.getChildCount() > 0) {
                    TextView tv = (TextView) _par
                            .findViewById(R.id.set_item_about);
                    if (newState)
                        tv.setText(act.getString(R.string.open));
                    else
                        tv.setText(act.getString(R.string.close));
                }
                break;
            case 300:
                final Intent intent = new Intent(
                        Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // Any result comes back through the activity's onActivityResult with request code
                // 99.
                act.startActivityForResult(intent, 99);
                break;
            case 400:
                if (act.isFeatureBlocked()) {
                    // Turning the switch back without calling the setter leaves the stored value
                    // unchanged.
                    seek.setState(false);
                } else {
                    act.settings.setFeatureEnabled(newState);
                }
                break;
            case 500:
                act.settings.setExtraOptionEnabled(newState);
                // This row is found as the parent of the view with id 500 rather than by a
                // resource id.
                _par = (ViewGroup) act.rootView.findViewById(500)
                        .getParent();
                if (_par != null && _par.getChildCount() > 0) {
                    TextView tv = (TextView) _par
                            .findViewById(R.id.set_item_about);
                    if (newState)
                        tv.setText(act.getString(R.string.open));
                    else
                        tv.setText(act.getString(R.string.close));
                }
                break;
        }
        // A running bar reads the switches again.
        act.applySettings(false);
    }

}

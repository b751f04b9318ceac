/*
 * Handles toggles of the automatic-positioning SeekButton on WeatherCityActivity, keeping the
 * on/off label and the stored setting in step with the new state.
 */
package com.solrano.widget;

import com.solrano.widget.views.SeekButton;
import com.solrano.widget.weather.WeatherManager;

class AutoPosSwitchListener implements SeekButton.OnTouchOverListener {

    final WeatherCityActivity activity;

    AutoPosSwitchListener(WeatherCityActivity weatherCityActivity) {
        activity = weatherCityActivity;
    }

    @Override
    public void onTouchOver(SeekButton seekbutton, boolean flag)
    {
        if (seekbutton.getId() == WidgetResources.ViewId.seekbutton_auto_pos) {
            activity.updateAutoPosLabel(flag);
            activity.settings.setAutomaticPositioning(flag);

            // A weather refresh runs only when the switch is turned on while the stored city id is
            // 0; turning it off, or a nonzero id, skips the refresh.
            if (flag && activity.settings.getCityId() == 0) {
                WeatherManager.getInstance(activity).refresh();
            }
        }
    }
}

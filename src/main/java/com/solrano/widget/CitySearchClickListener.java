/*
 * Starts a city search from the text in the search box: it shows the searching indicator and runs
 * a WeatherFetchTask in search mode, whose result goes to CitySearchCallback.
 */
package com.solrano.widget;

import android.text.TextUtils;
import android.view.View;

import com.solrano.widget.weather.net.WeatherFetchTask;

class CitySearchClickListener implements android.view.View.OnClickListener {

    final WeatherCityActivity activity;

    CitySearchClickListener(WeatherCityActivity weatherCityActivity) {
        activity = weatherCityActivity;
    }

    @Override
    public void onClick(View v)
    {
        // Each & is replaced by %26 before encodeText, so "a&b" becomes "a%26b".
        String key = activity.searchInput.getEditableText().toString().trim().replace("&", "%26");

        // Blank input, or input equal to the hint text, starts no search and leaves the indicator
        // hidden.
        if (TextUtils.isEmpty(key) || key.equals(activity.searchInput.getHint())) {
            return;
        }

        activity.searchingView.setVisibility(View.VISIBLE);
        String condition = "q=" + WidgetUtils.encodeText(key);
        new WeatherFetchTask(activity, condition).setSearchMode(true).setListener(new CitySearchCallback(this)).executeOnce();
    }
}

/*
 * Applies a tapped search result in WeatherCityActivity: the chosen city is written into the
 * activity's settings, then the screen finishes with RESULT_OK (-1) and its launching intent.
 */
package com.solrano.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.widget.api.ItemSetting;

class CityItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final WeatherCityActivity activity;

    CityItemClickListener(WeatherCityActivity weatherCityActivity) {
        activity = weatherCityActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Position i indexes the current cities list, the same list CityAdapter draws its rows
        // from.
        ItemSetting city = activity.cities.get(i);
        activity.settings.setCityId(city.getType());
        activity.settings.setCityName(city.getTitle());
        activity.settings.setCountry(city.getSummary());
        Intent it = activity.getIntent();
        activity.setResult(-1, it);
        activity.finish();
    }
}

/*
 * Redraws the city list after updateCities swaps the list in; it is posted through the activity's
 * handler and does nothing while cityAdapter is null.
 */
package com.solrano.widget;

class CityRefreshRunnable implements Runnable {

    final WeatherCityActivity activity;

    CityRefreshRunnable(WeatherCityActivity weatherCityActivity) {
        activity = weatherCityActivity;
    }

    @Override
    public void run()
    {
        if (activity.cityAdapter != null) {
            activity.cityAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Redraws the icon list when run; updateGroups calls it right after replacing groups, and it does
 * nothing while adapter is null.
 */
package com.solrano.widget;

class IconRefreshRunnable implements Runnable {

    final WeatherIconActivity activity;

    IconRefreshRunnable(WeatherIconActivity weathericonactivity) {
        activity = weathericonactivity;
    }

    @Override
    public void run()
    {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}

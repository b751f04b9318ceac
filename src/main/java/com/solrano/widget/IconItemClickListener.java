/*
 * Returns the tapped icon style to the caller: the group's type goes into the launching intent as
 * "icon_type", then WeatherIconActivity finishes with RESULT_OK.
 */
package com.solrano.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class IconItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final WeatherIconActivity activity;

    IconItemClickListener(WeatherIconActivity weathericonactivity) {
        activity = weathericonactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent it = activity.getIntent();
        it.putExtra("icon_type", activity.groups.get(i).type);
        activity.setResult(-1, it);
        activity.finish();
    }
}

/*
 * Background loader for WeatherIconActivity. For each entry in WeatherIcons.icons it loads four
 * preview bitmaps and a localized title into an IconGroup. It then hands the finished list to
 * updateGroups, which publishes it on the handler's thread.
 */
package com.solrano.widget;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import com.solrano.widget.api.WeatherIcons;

class IconLoaderThread extends Thread {

    final WeatherIconActivity activity;

    IconLoaderThread(WeatherIconActivity weathericonactivity) {
        activity = weathericonactivity;
    }

    @Override
    public void run()
    {
        List<WeatherIconActivity.IconGroup> list = new ArrayList<WeatherIconActivity.IconGroup>();

        for (WeatherIcons.IconEntry ientry : WeatherIcons.icons) {
            List<Bitmap> icons = new ArrayList<Bitmap>();
            // IconAdapter reads indexes 0 to 3 of this list, so the four adds must keep this count
            // and order.
            icons.add(activity.loadBitmap("weather/style" + ientry.code + "/clear_sky.png"));
            icons.add(activity.loadBitmap("weather/style" + ientry.code + "/broken_clouds.png"));
            icons.add(activity.loadBitmap("weather/style" + ientry.code + "/overcast.png"));
            icons.add(activity.loadBitmap("weather/style" + ientry.code + "/rain.png"));
            list.add(activity.new IconGroup(ientry.code, activity.getString(ientry.resId), icons));
        }

        activity.updateGroups(list);
    }
}

/*
 * Redraws WidgetActivity's list when posted by onListLoaded; it does nothing while the adapter is
 * still null.
 */
package com.solrano.widget;

class WidgetRefreshRunnable implements Runnable {

    final WidgetActivity activity;

    WidgetRefreshRunnable(WidgetActivity widgetactivity) {
        activity = widgetactivity;
    }

    @Override
    public void run()
    {
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}

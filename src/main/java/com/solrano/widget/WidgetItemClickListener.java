/*
 * On a tap in WidgetActivity's list, shows a MessageDialog asking to load the widget element. OK
 * gets a ConfirmClickListener carrying the tapped position, which returns that widget; Cancel gets
 * a CancelClickListener, which does nothing.
 */
package com.solrano.widget;

import android.view.View;
import android.widget.AdapterView;

import com.solrano.widget.views.MessageDialog;

class WidgetItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final WidgetActivity activity;

    WidgetItemClickListener(WidgetActivity widgetactivity) {
        activity = widgetactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        (new MessageDialog(activity)).setTitle(activity.getString(WidgetResources.String.warning)).setMessage(activity.getString(WidgetResources.String.load_widget_element)).setPositiveButton(activity.getString(WidgetResources.String.ok), new ConfirmClickListener(this, i)).setNegativeButton(activity.getString(WidgetResources.String.cancel), new CancelClickListener(this)).show();
    }
}

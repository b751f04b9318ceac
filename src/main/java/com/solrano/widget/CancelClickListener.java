/*
 * Negative-button handler for the dialog built by WidgetItemClickListener; onClick is empty, so
 * cancelling sets no result and does not finish the activity.
 */
package com.solrano.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final WidgetItemClickListener parent;

    CancelClickListener(WidgetItemClickListener widgetitemclicklistener) {
        parent = widgetitemclicklistener;
    }

    @Override
    public void onClick(View v)
    {
    }
}

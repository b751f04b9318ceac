/*
 * Positive-button handler for the load-widget dialog. It puts the title of the widget at the
 * tapped position into the launching intent as "widget.name" and finishes WidgetActivity with
 * RESULT_OK.
 */
package com.solrano.widget;

import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final WidgetItemClickListener parent;
    final int position;

    ConfirmClickListener(WidgetItemClickListener widgetitemclicklistener, int i) {
        parent = widgetitemclicklistener;
        position = i;
    }

    @Override
    public void onClick(View v)
    {
        Intent it = parent.activity.getIntent();
        it.putExtra("widget.name", parent.activity.widgets.get(position).getTitle());
        parent.activity.setResult(-1, it);
        parent.activity.finish();
    }
}

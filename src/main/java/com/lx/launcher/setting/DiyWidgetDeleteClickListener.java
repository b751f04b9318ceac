/*
 * Deletes a DIY widget. It removes the ".widget" file named by the item's title, drops the item
 * from the activity's list, and posts a refresh so the adapter redraws on the UI thread.
 */
package com.lx.launcher.setting;

import android.view.View;

import com.solrano.widget.WidgetFiles;

import java.io.File;

final class DiyWidgetDeleteClickListener implements View.OnClickListener {
    final DiyWidgetPopupClickListener owner;
    
    DiyWidgetDeleteClickListener(DiyWidgetPopupClickListener owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        File widget = new File(WidgetFiles.widgetDir + owner.listener.title + ".widget");
        widget.delete();
        owner.activity.widgets.remove(owner.listener);
        owner.activity.rootLayout.post(new DiyWidgetRefreshRunnable(this));
    }
}

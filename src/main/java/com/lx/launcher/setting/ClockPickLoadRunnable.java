/*
 * Builds the image adapter over the "clock" assets and attaches it to the grid. The adapter is
 * stored on the activity first because ClockPickItemClickListener reads the file names from that
 * field.
 */
package com.lx.launcher.setting;

import android.graphics.Color;
import android.widget.GridView;

import com.lx.launcher.setting.adapter.AssetImageAdapter;

class ClockPickLoadRunnable implements Runnable {
    final GridView gridView;
    final ClockPickAct activity;
    
    ClockPickLoadRunnable(ClockPickAct activity, GridView gridView) {
        super();
        this.activity = activity;
        this.gridView = gridView;
    }
    
    @Override
    public void run() {
        activity.clockAdapter = new AssetImageAdapter(activity, "clock", Color.parseColor("#dddddd"));
        gridView.setAdapter(activity.clockAdapter);
    }
}

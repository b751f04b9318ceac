package com.lx.launcher.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ClockPickItemClickListener implements AdapterView.OnItemClickListener {
    final ClockPickAct activity;
    
    ClockPickItemClickListener(ClockPickAct activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's file names, so clockAdapter must be set before any click.
        String[] names = activity.clockAdapter.getFileNames();
        Intent intent0 = new Intent();
        // The result is the file name prefixed with clock/, under extral_info.
        intent0.putExtra("extral_info", "clock/" + names[position]);
        activity.setResult(Activity.RESULT_OK, intent0);
        activity.finish();
    }
}

/*
 * Returns the tapped clock image as the activity result and closes the picker.
 */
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
        String[] names = activity.clockAdapter.getFileNames();
        Intent result = new Intent();
        // The position indexes the adapter's file names, so with names {a.png, b.png, c.png} a tap
        // on position 2 returns "clock/c.png".
        result.putExtra("extral_info", "clock/" + names[position]);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}

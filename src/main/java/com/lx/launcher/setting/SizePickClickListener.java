/*
 * Returns the clicked size option to the caller: the view's tag holds its index, which is put
 * under extral_info with RESULT_OK before the activity finishes.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SizePickClickListener implements View.OnClickListener {

    final SizePickAct activity;

    SizePickClickListener(SizePickAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a null tag throws on unboxing.
        int index = (Integer) v.getTag();
        Intent intent = activity.getIntent();
        intent.putExtra("extral_info", index);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

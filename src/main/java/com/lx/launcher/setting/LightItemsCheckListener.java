/*
 * Returns the radio choice from the light settings screen to its caller. Ids come in three groups,
 * 100-101, 200-201 and 300-304; each is mapped to itemValues by its offset within the group, put
 * under item in the activity's intent with RESULT_OK, and the activity finishes.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

class LightItemsCheckListener implements RadioGroup.OnCheckedChangeListener {

    final SettingLightItemsAct activity;

    LightItemsCheckListener(SettingLightItemsAct act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case 100:
            case 101:
                Intent dialogIntent = activity.getIntent();
                // Offset within the group indexes itemValues; e.g. ids 101 and 201 both return
                // itemValues[1], and id 304 returns itemValues[4].
                dialogIntent.putExtra("item", activity.itemValues[checkedId % 100]);
                activity.setResult(Activity.RESULT_OK, dialogIntent);
                activity.finish();
                break;
            case 200:
            case 201:
                Intent toastIntent = activity.getIntent();
                toastIntent.putExtra("item", activity.itemValues[checkedId % 200]);
                activity.setResult(Activity.RESULT_OK, toastIntent);
                activity.finish();
                break;
            case 300:
            case 301:
            case 302:
            case 303:
            case 304:
                Intent aniIntent = activity.getIntent();
                aniIntent.putExtra("item", activity.itemValues[checkedId % 300]);
                activity.setResult(Activity.RESULT_OK, aniIntent);
                activity.finish();
                break;
            // Any other id finishes without setting a result.
            default:
                activity.finish();
                break;
        }
    }
}

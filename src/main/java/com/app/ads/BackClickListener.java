/*
 * Sends a click to AdsAct.goBack, which steps back one screen or closes the activity.
 */
package com.app.ads;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AdsAct act;
    BackClickListener(AdsAct act) {
        this.act = act;
    }
    @Override
    public void onClick(View v) {
        act.goBack();
    }
}

package com.lx.launcher.setting;

import android.view.View;

/**
 * Opens the contact picker when the "add contact" button is clicked.
 */
final class AddSpecialButtonClickListener implements View.OnClickListener {
    final AddSpecialAct activity;
    
    AddSpecialButtonClickListener(AddSpecialAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickContact();
    }
}

/*
 * On click, hands the launcher held by the license callback to HomeRecevier.stopServicesAndFinish;
 * the listener itself keeps no other state.
 */
package com.lx.launcher;

import android.view.View;

import com.lx.launcher.receiver.HomeRecevier;

class HomeClickListener implements View.OnClickListener {
    final AnallLauncher.LicenseCallback holder;


    HomeClickListener(AnallLauncher.LicenseCallback launchercallback) {
        this.holder = launchercallback;
    }


    public void onClick(View v) {
        HomeRecevier.stopServicesAndFinish(holder.launcher);
    }

}

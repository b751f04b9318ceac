/*
 * Opens this app's store page in the Google Play app, with the market details URI built from the
 * launcher's package name. Because the intent is pinned to the Play package, no other app can take
 * it. On a device without Play the start throws ActivityNotFoundException, and the
 * theme_install_play toast is shown instead.
 */
package com.lx.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.common.util.ToastUtils;
import com.lx.launcher8pro2.R;

class MarketClickListener implements View.OnClickListener {
    final AnallLauncher.LicenseCallback holder;


    MarketClickListener(AnallLauncher.LicenseCallback launchercallback) {
        this.holder = launchercallback;
    }


    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("market://details?id="
                        + holder.launcher.getPackageName()));
        intent.setPackage("com.android.vending");
        try {
            holder.launcher.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(holder.launcher, R.string.theme_install_play);
        }
    }

}

/*
 * Opens the store page for the package behind the tile's intent. It first tries a market: URI and,
 * if starting that throws, falls back to the web store page.
 */
package com.lx.launcher.setting.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MarketLinkClickListener implements View.OnClickListener {
  final TileEditPage2 page;

  MarketLinkClickListener(TileEditPage2 page) {
    this.page = page;
  }

  public void onClick(View v) {
    // The same package name is appended unchanged to both URIs.
    String pkgName = this.page.getComponentPackage(this.page.tileInfo.intent);
    try {
      Intent intent = new Intent("android.intent.action.VIEW");
      Uri uri = Uri.parse("market://details?id=" + pkgName);
      intent.setData(uri);
      this.page.activity.startActivity(intent);
    } catch (Exception e) {
      // no market app installed, fall back to the web store page
      try {
        Intent intent2 = new Intent("android.intent.action.VIEW");
        Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName);
        intent2.setData(uri2);
        // If this second start fails too, the ActivityNotFoundException is caught and the click
        // has no effect.
        this.page.activity.startActivity(intent2);
      } catch (ActivityNotFoundException e2) {
      }
    }
  }
}

/*
 * Fills the about layout with the app name followed by the installed version name, and gives the
 * forum view its click listener.
 */
package com.lx.launcher;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.lx.launcher8pro2.R;

/**
 * "About" screen opened from MoreAct: the app name with its version, a short text and the forum
 * link.
 */
public class AboutAct extends NoSearchAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);

        String version = getString(R.string.app_name);
        // If the package info cannot be found, the label falls back to the bare app name without a
        // version.
        try {
            version += " v " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore.
        }
        ((TextView) findViewById(R.id.about_version)).setText(version);
        findViewById(R.id.about_forum).setOnClickListener(new ForumLinkListener(this));
    }
}

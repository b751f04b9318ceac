/*
 * Opens the about screen's forum link in whatever app handles ACTION_VIEW for that web address.
 * Any exception thrown while parsing or starting, including no app able to handle the intent, is
 * printed and swallowed, so the click does not crash the activity.
 */
package com.lx.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ForumLinkListener implements View.OnClickListener {
    final AboutAct activity;


    ForumLinkListener(AboutAct activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        try {
            Uri uri = Uri.parse("http://bbs.vendor.example/forum-256-1.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

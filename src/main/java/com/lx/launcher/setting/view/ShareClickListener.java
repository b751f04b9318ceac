/*
 * Opens MyShareAct when the user is logged in. Otherwise it sets the page's pendingShare flag and
 * launches the login screen, and ThemeListPage2.onResume opens MyShareAct once the login succeeds.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import com.lx.launcher.setting.MyShareAct;
import android.view.View;

import com.lx.launcher.setting.MyShareAct;
import com.lansavik.login.account.LoginChecker;
import com.lansavik.login.ui.LoginAllFragment;

class ShareClickListener implements View.OnClickListener {
   final ThemeListPage2 owner;


   ShareClickListener(ThemeListPage2 owner) {
      this.owner = owner;
   }

   public void onClick(View v) {
      // The intent is built before the login check but is used only in the logged-in branch.
      Intent intent = new Intent(this.owner.activity3, MyShareAct.class);
      if(!LoginChecker.isLoggedIn(this.owner.activity3)) {
         this.owner.pendingShare = true;
         LoginAllFragment.launch(this.owner.activity3);
      } else {
         this.owner.activity3.startActivity(intent);
      }
   }
}

/*
 * Opens the save-theme prompt: a message dialog with a text input for the theme name. Its save
 * button runs SaveConfirmListener and its cancel button runs CancelClickListener2.
 */
package com.lx.launcher.setting.view;

import android.view.View;

import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class SaveClickListener implements View.OnClickListener {
   final ThemeListPage2 page;


   SaveClickListener(ThemeListPage2 page) {
      this.page = page;
   }

   public void onClick(View v) {
      // The same dialog instance is handed to SaveConfirmListener so it can read the typed name
      // when save is pressed.
      MessageDialog dialog = new MessageDialog(this.page.activity3);
      dialog.setMessage(this.page.activity3.getString(R.string.theme_name))
              .setInputVisible(true)
              .setPositiveButton(this.page.activity3.getString(R.string.save), new SaveConfirmListener(this, dialog))
              .setNegativeButton(this.page.activity3.getString(R.string.cancel), new CancelClickListener2(this));
      dialog.show();
   }
}

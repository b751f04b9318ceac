/*
 * Hides the SaveWidgetHelper when the view is clicked, leaving all the work to its hide().
 */
package com.solrano.widget.views;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
  final SaveWidgetHelper dialog;

  DismissClickListener(SaveWidgetHelper helper) {
    this.dialog = helper;
  }

  @Override
  public void onClick(View view) {
    dialog.hide();
  }
}

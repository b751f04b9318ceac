/*
 * Neutral-button listener for MessageDialog. It always dismisses the dialog first, then forwards
 * the click to the caller's listener when one was given.
 */
package com.solrano.widget.views;

import android.view.View;

class NeutralClickListener implements View.OnClickListener {
  final View.OnClickListener listener;
  final MessageDialog dialog;

  NeutralClickListener(MessageDialog dialog, View.OnClickListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    if (listener != null) {
      listener.onClick(view);
    }
  }
}

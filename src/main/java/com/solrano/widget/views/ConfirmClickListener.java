/*
 * Wraps a MessageDialog positive-button listener. When dismissOnClick is set it dismisses the
 * dialog first, then it forwards the click to the caller's listener, which may be null.
 */
package com.solrano.widget.views;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
  final View.OnClickListener listener;
  final MessageDialog dialog;
  final boolean dismissOnClick;

  ConfirmClickListener(MessageDialog dialog, boolean dismissOnClick,
      View.OnClickListener listener) {
    this.dialog = dialog;
    this.dismissOnClick = dismissOnClick;
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    if (dismissOnClick) {
      dialog.dismiss();
    }
    if (listener != null) {
      listener.onClick(view);
    }
  }
}

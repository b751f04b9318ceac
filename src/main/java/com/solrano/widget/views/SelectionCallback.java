package com.solrano.widget.views;

class SelectionCallback implements BottomSheetDialog.OnDismissCallback {
  final SaveWidgetHelper panel;

  SelectionCallback(SaveWidgetHelper helper) {
    this.panel = helper;
  }

  /**
   * Runs when the bottom sheet is dismissed: the canvas is selected again and the grid the helper
   * suspended comes back.
   */
  @Override
  public void onDismissed() {
    panel.activity.getDragLayer().setSelected(true);
    panel.activity.suspendGrid(false);
  }
}

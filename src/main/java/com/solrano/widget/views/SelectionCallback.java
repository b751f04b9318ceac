package com.solrano.widget.views;

class SelectionCallback implements BottomSheetDialog.OnDismissCallback {
  final SaveWidgetHelper panel;

  SelectionCallback(SaveWidgetHelper helper) {
    this.panel = helper;
  }

  /**
   * Runs when the bottom sheet is dismissed: the toolbar button is marked selected and the panel
   * flagged as not visible.
   */
  @Override
  public void onDismissed() {
    panel.activity.getToolbarButton().setSelected(true);
    panel.activity.setPanelVisible(false);
  }
}

/*
 * Shows or hides the page's delete button on click; the button only toggles when the activity was
 * started with "cell_delete_or_not" equal to 0.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener {
  final TileEditPage2 page;

  ToggleVisibilityClickListener(TileEditPage2 page) {
    this.page = page;
  }

  public void onClick(View v) {
    // A missing extra reads as -1, so it hides the button like any other non-zero value.
    if (this.page.activity.getIntent().getIntExtra("cell_delete_or_not", -1) != 0) {
      this.page.deleteBtn.setVisibility(View.GONE);
    } else if (this.page.deleteBtn.getVisibility() == View.GONE) {
      this.page.deleteBtn.setVisibility(View.VISIBLE);
    } else {
      this.page.deleteBtn.setVisibility(View.GONE);
    }
  }
}

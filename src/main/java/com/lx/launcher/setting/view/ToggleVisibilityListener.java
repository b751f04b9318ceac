/*
 * Toggles the delete button between VISIBLE and GONE, but only when the launching intent carries
 * cell_delete_or_not equal to 0.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class ToggleVisibilityListener implements View.OnClickListener {
    final TileEditPage owner;

    ToggleVisibilityListener(TileEditPage tileEditPage) {
        this.owner = tileEditPage;
    }

    @Override
    public void onClick(View v) {
        // A missing extra reads as -1, so any value other than 0 keeps the button hidden.
        if (this.owner.activity.getIntent().getIntExtra("cell_delete_or_not", -1) != 0) {
            this.owner.deleteBtn.setVisibility(View.GONE);
        } else if (this.owner.deleteBtn.getVisibility() == View.GONE) {
            this.owner.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            this.owner.deleteBtn.setVisibility(View.GONE);
        }
    }
}

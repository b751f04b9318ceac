/*
 * Click handler whose onClick ignores the tap entirely.
 */
package com.lx.launcher.util;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}

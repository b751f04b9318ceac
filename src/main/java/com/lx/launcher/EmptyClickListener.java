/*
 * Click listener whose onClick body is empty, so a click on a view it is set on runs no code here.
 */
package com.lx.launcher;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final AnallLauncher launcher;


    EmptyClickListener(AnallLauncher launcher) {
        this.launcher = launcher;
    }


    public void onClick(View v) {
    }

}

/*
 * A Runnable that makes a CellLayout visible and then makes two setStateFlags calls on it.
 */
package com.lx.launcher.view;

import android.view.View;

class CellLayoutShowTask
    implements Runnable
{

    CellLayoutShowTask(final CellLayout celllayout)
    {
        layout = celllayout;
    }

    public void run()
    {
    	// The state flags change only after showing.
    	layout.setVisibility(View.VISIBLE);
    	// These are two separate calls, with masks 256 and then 2, each passing 0.
    	layout.setStateFlags(0, 256);
    	layout.setStateFlags(0, 2);
    }

    final CellLayout layout;
}

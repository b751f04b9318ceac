package com.lx.launcher.view;

class CellLayoutShowTask
    implements Runnable
{

    CellLayoutShowTask(final CellLayout celllayout)
    {
        layout = celllayout;
    }

    public void run()
    {
    	// Visibility 0 is View.VISIBLE; the state flags change only after showing.
    	layout.setVisibility(0);
    	layout.setStateFlags(0, 256);
    	layout.setStateFlags(0, 2);
    }

    final CellLayout layout;
}

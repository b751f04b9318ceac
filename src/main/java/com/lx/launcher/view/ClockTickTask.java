/*
 * A self-reposting tick that redraws the ClockCellView and posts the view's ticker again 58
 * seconds later.
 */
package com.lx.launcher.view;

class ClockTickTask implements Runnable {
    final ClockCellView view;

    ClockTickTask(final ClockCellView clockcellview) {
        view = clockcellview;
    }

    public void run() {
    	view.postInvalidate();
    	view.postDelayed(view.ticker, 58000L);
    }
}

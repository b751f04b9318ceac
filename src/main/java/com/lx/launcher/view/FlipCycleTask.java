/*
 * A Runnable driving a SingleContactCellView's repeated scrolling, which counts phase down once
 * per 16.5-second repost.
 */
package com.lx.launcher.view;

class FlipCycleTask implements Runnable {
    final SingleContactCellView view;
    
    FlipCycleTask(final SingleContactCellView singlecontactcellview) {
        view = singlecontactcellview;
    }
    
    public void run() {
    	if (view.phase > 0)
    		view.scheduleScroll();
    	
    	if (view.phase > 0 && view.animating) {
            view.postDelayed(view.delayedStartTask, 16500L);
            --view.phase;
        } else {
        	view.phase = 2;
        	view.animating = false;
        }
    }
}

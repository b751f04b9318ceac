/*
 * Redraws the activity's title strip. ViewPagePageChangeListener posts it with a 50 ms delay once
 * a page scroll settles.
 */
package com.lx.launcher.setting;

final class ViewPageInvalidateRunnable implements Runnable {
    final ViewPagePageChangeListener listener;
    
    ViewPageInvalidateRunnable(ViewPagePageChangeListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        listener.activity.titleLayout.invalidate();
    }
}

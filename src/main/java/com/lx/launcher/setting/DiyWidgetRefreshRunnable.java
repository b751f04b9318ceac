/*
 * Posted after a widget delete. It tells the activity's adapter that its data changed, so the
 * removed item disappears from the list.
 */
package com.lx.launcher.setting;

final class DiyWidgetRefreshRunnable implements Runnable {
    final DiyWidgetDeleteClickListener owner;
    
    DiyWidgetRefreshRunnable(DiyWidgetDeleteClickListener owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.owner.activity.adapter.notifyDataSetChanged();
    }
}

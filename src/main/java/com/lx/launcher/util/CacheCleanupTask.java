/*
 * Runnable for SoftBitmapPool that drops its collected references, empties its whole map, then
 * requests garbage collection and finalization.
 */
package com.lx.launcher.util;

class CacheCleanupTask implements Runnable {
    
    final SoftBitmapPool owner;
    
    CacheCleanupTask(SoftBitmapPool owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.clearCollected();
        owner.map.clear();
        System.gc();
        System.runFinalization();
    }
}

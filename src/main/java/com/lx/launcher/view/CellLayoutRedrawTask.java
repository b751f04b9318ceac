/*
 * A Runnable that switches a CellLayout's children off cached drawing, redraws when needed, and
 * then calls setStateFlags(0, 32).
 */
package com.lx.launcher.view;

class CellLayoutRedrawTask implements Runnable {
    final CellLayout layout;

    CellLayoutRedrawTask(final CellLayout celllayout) {
        layout = celllayout;
    }

    public void run() {
    	layout.setChildrenDrawnWithCacheEnabled(false);
        
        // Value 2 is ViewGroup.PERSISTENT_SCROLLING_CACHE; while that bit is set, the children's
        // drawing caches stay enabled.
        if ((layout.getPersistentDrawingCache() & 2) == 0)
            layout.setChildrenDrawingCacheEnabled(false);
        // When the layout always draws with the cache, no invalidate is issued.
        if (!layout.isAlwaysDrawnWithCacheEnabled())
            layout.invalidate();
        
        layout.setStateFlags(0, 32);
    }
}

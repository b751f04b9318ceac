/*
 * Pairs a key map of soft bitmap references with a ReferenceQueue, plus a single-thread executor
 * for cleanup. clearCollected removes map entries whose references the collector has cleared and
 * enqueued. triggerGc runs CacheCleanupTask on the executor, which does that step, then empties
 * the map and requests collection.
 */
package com.lx.launcher.util;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoftBitmapPool {

    private static SoftBitmapPool instance = null;
    private static ExecutorService executor = null;

    Map<String, SoftBitmapRef> map = null;
    private ReferenceQueue<Bitmap> refQueue = null;

    private SoftBitmapPool() {
        map = new HashMap<String, SoftBitmapRef>();
        refQueue = new ReferenceQueue<Bitmap>();
    }

    /**
     * Lazily creates the instance together with its one-thread executor on the first call.
     */
    public static SoftBitmapPool getInstance() {
        if (instance == null) {
            executor = Executors.newFixedThreadPool(1);
            instance = new SoftBitmapPool();
        }
        return instance;
    }

    final void clearCollected() {
        while (true) {
            // Drains every enqueued reference; each one is a SoftBitmapRef, whose key names its
            // map entry.
            SoftBitmapRef softBitmapRef = (SoftBitmapRef) refQueue.poll();
            if (softBitmapRef != null) {
                map.remove(softBitmapRef.key);
            } else {
                return;
            }
        }

    }

    public synchronized void triggerGc() {
        Thread thread = new Thread(new CacheCleanupTask(this));
        thread.setDaemon(true);
        // The Thread serves only as a Runnable: the executor calls its run on the pool thread, so
        // the daemon flag has no effect.
        executor.submit(thread);
    }

    private class SoftBitmapRef extends SoftReference<Bitmap> {
        private String key;

        protected SoftBitmapRef() {
            super(null);
        }
    }
}

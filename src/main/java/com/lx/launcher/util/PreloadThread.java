/*
 * Runs as a single daemon thread that takes BitmapCache LoadRequests one at a time, clears each
 * request's key from pendingKeys, and decodes the file with subsampling off.
 */
package com.lx.launcher.util;

// Background worker that decodes queued load requests
final class PreloadThread extends Thread {

    PreloadThread() {
        // As a daemon, the thread does not keep the process alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            BitmapCache.LoadRequest request;
            synchronized (BitmapCache.loadQueue) {
                // Waiting in a loop rechecks the queue after every wake-up, so a spurious or
                // interrupted wake never polls an empty queue.
                while (BitmapCache.loadQueue.isEmpty()) {
                    try {
                        BitmapCache.loadQueue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                request = BitmapCache.loadQueue.poll();
            }
            // Decoding runs outside the queue lock, so anything adding requests is not blocked
            // meanwhile.
            String key = BitmapCache.cacheKey(request.key, request.path);
            BitmapCache.pendingKeys.remove(key);
            BitmapCache.decodeFile(request.path, request.width, request.height,
                    request.sampleSize, false);
        }
    }
}

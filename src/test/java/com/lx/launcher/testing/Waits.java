/*
 * Polls a condition and drains Robolectric's main looper between polls, failing with an
 * AssertionError once 30 seconds have passed.
 */
package com.lx.launcher.testing;

import static com.lx.launcher.testing.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.os.Looper;

/** The tests' one bounded wait: runs the main looper until a condition holds, or fails. */
public final class Waits {
    private static final long WAIT_MS = 30_000;

    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        // The condition is checked before the first idle, so a condition that already holds
        // returns at once without running queued tasks. The 10 ms sleep gives background threads
        // time to post their results.
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private Waits() {
    }
}

package com.lx.launcher.testing;

import static com.lx.launcher.testing.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

/** The tests' one bounded wait: runs the main looper until a condition holds, or fails. */
public final class Waits {
    private static final long WAIT_MS = 30_000;

    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // A device's main thread is never silent, so an idle handler that another thread adds
            // runs soon; Robolectric runs idle handlers only after a message.
            new Handler(Looper.getMainLooper()).post(() -> { });
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper until the launcher model's loader thread has done the work that it was
     * given, the main thread's due messages (a broadcast, say) first: run on into the next test,
     * that work would read the package manager while the next test's set-up changes it.
     */
    public static void waitForLoader() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (Looper looper : ShadowLooper.getAllLoopers())
            if (looper.getThread().getName().equals("launcher-loader")) {
                AtomicBoolean done = new AtomicBoolean();
                new Handler(looper).post(() -> done.set(true));
                waitFor(done::get);
            }
    }

    private Waits() {
    }
}

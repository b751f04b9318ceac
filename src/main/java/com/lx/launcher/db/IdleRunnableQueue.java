/*
 * Runs posted runnables one at a time, in post order, on the looper of the thread that built the
 * queue, which therefore needs a Looper. Plain runnables start from a handler message, while those
 * posted through postIdle wait until that message queue goes idle. Only the head is ever
 * scheduled, and the next one only after the previous one returns, so a slow runnable holds back
 * everything behind it.
 */
package com.lx.launcher.db;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.util.LinkedList;

public class IdleRunnableQueue {
    private LinkedList<Runnable> pending;
    private IdleQueueHandler handler;
    private MessageQueue queue;

    public IdleRunnableQueue() {
        pending = new LinkedList<Runnable>();
        queue = Looper.myQueue();
        handler = new IdleQueueHandler();
    }

    private class IdleQueueHandler extends Handler implements MessageQueue.IdleHandler {
        public void handleMessage(Message msg) {
            Runnable r;
            // The lock is held only while taking the head, and r runs outside it so that other
            // threads can post meanwhile.
            synchronized (pending) {
                if (pending.size() == 0) {
                    return;
                }
                r = pending.removeFirst();
            }
            r.run();
            synchronized (pending) {
                // Schedules the new head after r returns; this is how every item after the first
                // gets started.
                runNext();
            }
        }

        public boolean queueIdle() {
            handleMessage(null);
            // Returning false drops this idle handler after one run, and runNext adds it again
            // when the next head is idle work.
            return false;
        }
    }

    ;

    // Marks a runnable that should run when the message queue is idle.
    private class RunnableWrapper implements Runnable {
        Runnable r;

        RunnableWrapper(Runnable runnable) {
            this.r = runnable;
        }

        public void run() {
            r.run();
        }
    }

    ;

    public void post(Runnable r) {
        synchronized (pending) {
            pending.add(r);
            // Only a post into an empty list starts the chain; for example, of three quick posts
            // only the first schedules anything.
            if (pending.size() == 1) {
                runNext();
            }
        }
    }

    public void postIdle(final Runnable r) {
        post(new RunnableWrapper(r));
    }

    // Only call runNext when the lock on pending has been acquired.
    void runNext() {
        if (pending.size() > 0) {
            Runnable next = pending.getFirst();
            // The wrapper type marks idle work: it waits for an idle queue instead of a message.
            if (next instanceof RunnableWrapper) {
                queue.addIdleHandler(handler);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }
}

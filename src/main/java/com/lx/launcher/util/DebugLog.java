/*
 * Debug logger that prefixes each message with the calling thread, file, line and method, found by
 * walking the current stack trace. The shared instance from getInstance carries one fixed tag.
 * info logs at debug level and warn at warning level, both under one fixed log tag.
 */
package com.lx.launcher.util;

import android.util.Log;

import java.util.Hashtable;

public class DebugLog {

    private String tag;
    private DebugLog(String tag) {
        this.tag = tag;
    }
    private static DebugLog instance = null;
    private static Hashtable<String, DebugLog> instances = new Hashtable<String, DebugLog>();

    /**
     * Lazily creates the one shared instance.
     */
    public static DebugLog getInstance() {
        if (instance == null) {
            instance = new DebugLog("@dev@ ");
        }
        return instance;
    }

    // Describes the first stack frame outside Thread and this logger.
    private String getCallerInfo() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        if (elements != null) {
            for (StackTraceElement e : elements) {
                if (!e.isNativeMethod()
                        && !e.getClassName().equals(Thread.class.getName())
                        && !e.getClassName().equals(this.getClass().getName())) {
                    return tag + "[ " + Thread.currentThread().getName() + ": "
                           + e.getFileName() + ":" + e.getLineNumber() + " "
                           + e.getMethodName() + " ]";
                }
            }
        }

        // Only reached if every frame is native, Thread or DebugLog; callers then log the bare
        // message.
        return null;
    }

    public void info(Object msg) {
        String info = getCallerInfo();
        if (info != null) {
            Log.d("[Launcher8Pro]", info + " - " + msg);
        } else {
            Log.d("[Launcher8Pro]", msg.toString());
        }
    }

    public void warn(Object msg) {
        String info = getCallerInfo();
        if (info != null) {
            Log.w("[Launcher8Pro]", info + " - " + msg);
        } else {
            Log.w("[Launcher8Pro]", msg.toString());
        }
    }

}

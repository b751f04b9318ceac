package com.app.common.util;

import android.util.Log;

/**
 * Static logging front end over android.util.Log that writes every message under the fixed tag
 * "Logger"; the throwable overloads append the stack trace on a new line.
 */
public class Logger {
    private static String tag = Logger.class.getSimpleName();
    /**
     * While true, all priorities are printed; when set to false, only INFO and above reach the
     * log.
     */
    private static boolean logAll = true;

    private Logger() {
    }

    public static void debug(String message) {
        println(Log.DEBUG, tag, message);
    }

    public static void info(String message) {
        println(Log.INFO, tag, message);
    }

    public static void warn(String message) {
        println(Log.WARN, tag, message);
    }

    public static void error(String message) {
        println(Log.ERROR, tag, message);
    }

    public static void warn(String message, Throwable e) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(message).append("\n");
        buffer.append(Log.getStackTraceString(e));
        println(Log.WARN, tag, buffer.toString());
    }

    public static void error(String message, Throwable e) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(message).append("\n");
        buffer.append(Log.getStackTraceString(e));
        println(Log.ERROR, tag, buffer.toString());
    }

    private static void println(int priority, String tag, String message) {
        // Priorities are Log constants, where DEBUG ranks below INFO and WARN and ERROR rank above
        // it.
        if (logAll || priority >= Log.INFO) {
            Log.println(priority, tag, message);
        }
    }
}

/*
 * Keeps the application as a static Context set in onCreate. getAppContext returns null until the
 * application's onCreate has run.
 */
package com.app.common;

import android.app.Application;
import android.content.Context;

/**
 * The application as the common helpers see it: getAppContext() is the running application, for
 * code that has no Context of its own.
 */
public class BaseApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        appContext = this;
        super.onCreate();
    }

    public static Context getAppContext() {
        return appContext;
    }
}

/*
 * Builds a fresh loader task on the model to load cached apps, then, if a callback was given,
 * posts it to the model's callback queue once loading returns.
 */
package com.lx.launcher.db;

import android.content.Context;

class LoadAndNotifyTask implements Runnable {
    final LauncherModel model;
    final Context context;
    final Runnable callback;

    LoadAndNotifyTask(LauncherModel l, Context c, Runnable r) {
        model = l;
        context = c;
        callback = r;
    }

    public void run() {
        model.new LoaderTask(context, false).loadCachedApps();
        if (callback != null) {
            model.callbackQueue.post(callback);
        }
    }
}

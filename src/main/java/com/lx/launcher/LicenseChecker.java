package com.lx.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.lx.launcher.license.LicenseServer;

import java.security.SecureRandom;

/**
 * Asks the licence server whether this installation is licensed and tells the callback on the
 * launcher's thread: allow when the server says licensed, dontAllow otherwise.
 */
class LicenseChecker {
    private final Context context;
    private final Handler handler;
    private final SecureRandom random = new SecureRandom();

    LicenseChecker(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    void check(final AnallLauncher.LicenseCallback callback) {
        new Thread("license-check") {
            @Override
            public void run() {
                int version = 0;
                try {
                    version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }
                final int answer = LicenseServer.verify(context.getPackageName(), version, random.nextLong());
                handler.post(new Runnable() {
                    public void run() {
                        if (answer == LicenseServer.LICENSED)
                            callback.allow(answer);
                        else
                            callback.dontAllow(answer);
                    }
                });
            }
        }.start();
    }
}

/*
 * Runs the license check once license checking is set to 1 and more than two hours (7200000 ms)
 * have passed since the stored check time. A stored time of zero is replaced by now, so that first
 * run only starts the clock: now minus now is 0, which is not over the limit.
 */
package com.lx.launcher;

class UsageTimeCheckTask implements Runnable {
    final AnallLauncher launcher;


    UsageTimeCheckTask(AnallLauncher launcher) {
        this.launcher = launcher;
    }


    public void run() {
        long now = System.currentTimeMillis();
        long usageTime = launcher.settings.getLicenseCheckTime();
        if (usageTime == 0L) {
            launcher.settings.setLicenseCheckTime(now);
            usageTime = now;
        }
        if ((launcher.settings.getLicenseCheck() == 1) && (
                now - usageTime > 7200000L))
            launcher.licenseChecker.check(launcher.licenseCallback);
    }

}

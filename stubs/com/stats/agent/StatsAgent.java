/*
 * Stand-in for the usage-statistics SDK that the screens report their resume and pause to. The
 * SDK and its server can't be had; this stand-in records nothing and sends nothing.
 */
package com.stats.agent;

import android.app.Activity;

public class StatsAgent {
    private StatsAgent() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}

/*
 * Checks how NoSearchAct screens report their lifecycle through broadcasts and services. The first
 * screen started sends one launcher broadcast and starts the status bar service; a second screen
 * started after it sends nothing more. Only the stop that leaves no screen started sends the
 * changed broadcast, so stopping the second screen before the first must not send it. The count of
 * started screens is the static NoSearchAct.startedCount, which the test resets before building
 * any screen.
 */
package com.lx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lx.launcher.prefs.LauncherPrefs;
import com.talnotor.statusbar.BarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoSearchActTest {
    /**
     * Rebuilt from the shadow application's full record on every call, so broadcasts sent since
     * the previous call are included, in the order they were sent.
     */
    private static List<String> actions(ShadowApplication app) {
        List<String> actions = new ArrayList<String>();
        for (Intent intent : app.getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void firstScreenStartedAnnouncesTheLauncherAndTheLastStoppedTellsItLeft() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        new LauncherPrefs(app).setStatusBarTheme(1);
        // The static count outlives earlier tests in the same process; zero makes the first screen
        // built below count as the first.
        NoSearchAct.startedCount = 0;
        // Cleared so that only services started by the screens below are drained afterwards.
        shadowApp.clearStartedServices(); // the lock service AnallApp starts

        ActivityController<NoSearchAct> first = Robolectric.buildActivity(NoSearchAct.class).setup();
        ActivityController<NoSearchAct> second = Robolectric.buildActivity(NoSearchAct.class).setup();
        // Two screens started, but one broadcast: the second start does not announce again.
        assertEquals(1, actions(shadowApp).size());
        assertTrue(actions(shadowApp).contains("com.talnotor.activity.launcher"));
        List<String> services = new ArrayList<String>();
        // getNextStartedService removes each intent it returns, so the loop drains the queue until
        // null.
        for (Intent started; (started = shadowApp.getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.contains(BarService.class.getName()));

        // The second screen stopping still leaves the first started, so no changed broadcast yet;
        // stopping the first brings the count to zero and sends it.
        second.pause().stop();
        assertFalse(actions(shadowApp).contains("com.talnotor.launcher.activity.changed"));
        first.pause().stop();
        assertTrue(actions(shadowApp).contains("com.talnotor.launcher.activity.changed"));
    }
}

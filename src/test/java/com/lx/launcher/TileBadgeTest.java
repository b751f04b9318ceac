/*
 * Checks that notification events for a package raise the count on that package's start screen
 * tile. The test takes the first tile of type 0, whose intent must name a component, and sets
 * status bar flag 1 for that component's package. It then feeds two
 * TYPE_NOTIFICATION_STATE_CHANGED events through a NotificationService built by Robolectric. The
 * count is checked both as visible text anywhere in the tile's view tree and as the count the
 * status bar manager holds for the package.
 */
package com.lx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.lx.launcher.view.CellView;
import com.lx.launcher.view.SimpleCellView;
import com.talnotor.statusbar.NotificationService;
import com.talnotor.statusbar.StatusBarManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The unread count of an app's notifications on its start screen tile. */
@RunWith(RobolectricTestRunner.class)
public class TileBadgeTest {

    /**
     * Depth-first search for a visible TextView whose text equals the string; a hidden TextView
     * never matches, but the children of a hidden group are still searched by their own
     * visibility.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the event a package's new notification produces: an empty Notification goes in as the
     * parcelable data, and the package name is what ties the event to the tile.
     */
    private static void notify(NotificationService service, String pkg) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setParcelableData(new Notification());
        service.onAccessibilityEvent(event);
    }

    /** A notification from an app whose tile flag is on raises the count on that app's tile. */
    @Test
    public void notificationRaisesCountOnAppTile() throws Exception {
        AnallLauncher launcher = AnallLauncherTest.start().get();
        CellView tile = AnallLauncherTest.cellOfType(launcher, 0);
        assertTrue(tile instanceof SimpleCellView);
        // The package is read from the tile's component, so an app tile without one can't be used.
        assertNotNull(tile.getCellInfo().intent.getComponent());
        String pkg = tile.getCellInfo().intent.getComponent().getPackageName();
        // The flag goes on before any event, and both events below must then be counted.
        StatusBarManager.getInstance(launcher).setFlags(pkg, 1);

        NotificationService service = Robolectric.setupService(NotificationService.class);
        notify(service, pkg);
        notify(service, pkg);
        // Two events for the same package give a count of 2, shown as the text "2" somewhere in
        // the tile.
        assertTrue(showsText(tile, "2"));
        assertEquals(2, StatusBarManager.getInstance(launcher).getCount(pkg));
    }
}

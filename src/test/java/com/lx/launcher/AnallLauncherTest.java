package com.lx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lx.launcher.model.ItemCell;
import com.lx.launcher.prefs.LauncherPrefs;
import com.lx.launcher.testing.Waits;
import com.lx.launcher.view.CellView;
import com.lx.launcher.view.SimpleCellView;
import com.lx.launcher.view.TimeCellView;
import com.lx.launcher8pro2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The start screen of tiles, through the real launcher started as HOME. */
@RunWith(RobolectricTestRunner.class)
public class AnallLauncherTest {

    static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    /** Lets the model's loader thread bind the tiles to the launcher. */
    public static void waitForTiles(AnallLauncher launcher) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!(launcher.isWorkspaceReady() && launcher.screenLayout.getChildCount() > 0)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<AnallLauncher> start() throws InterruptedException {
        return start(true);
    }

    /** With skipGuide, the guide's steps count as done, so that it does not cover the tiles. */
    static ActivityController<AnallLauncher> start(boolean skipGuide) throws InterruptedException {
        if (skipGuide)
            new LauncherPrefs(AnallApp.getInstance()).setHelpStep(31);
        ActivityController<AnallLauncher> controller =
                Robolectric.buildActivity(AnallLauncher.class, HOME).setup().visible();
        waitForTiles(controller.get());
        return controller;
    }

    static CellView cellOfType(AnallLauncher launcher, int type) {
        CellView cell = launcher.findCellByType(type);
        assertNotNull("no tile of type " + type, cell);
        return cell;
    }

    @After
    public void waitForLoader() throws Exception {
        Waits.waitForLoader();
    }

    @Test
    public void defaultTilesAreOnScreenAfterStart() throws Exception {
        NoSearchAct.finishOnResume = true;
        ActivityController<AnallLauncher> controller = start();
        AnallLauncher launcher = controller.get();

        assertFalse(launcher.isFinishing());
        assertSame(launcher, AnallApp.getInstance().launcher);
        assertTrue(launcher.screenLayout.getChildCount() >= 4);
        SimpleCellView app = (SimpleCellView) cellOfType(launcher, 0);
        TextView label = (TextView) app.findViewById(R.id.cell_name);
        assertEquals(app.getCellInfo().title, label.getText().toString());
        assertTrue(app.getWidth() > 0 && app.getHeight() > 0);

        controller.pause().stop().destroy();
        assertNull(AnallApp.getInstance().launcher);
    }

    @Test
    public void tappingAnAppTileStartsItsIntent() throws Exception {
        AnallLauncher launcher = start().get();
        CellView app = cellOfType(launcher, 0);

        app.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(app.getCellInfo().intent.getComponent(), started.getComponent());
    }

    @Test
    public void tileEditsInEditModeLastAfterRecreate() throws Exception {
        ActivityController<AnallLauncher> controller = start();
        AnallLauncher launcher = controller.get();
        int count = launcher.screenLayout.getChildCount();

        // Resize an app tile: from 1x1 (level 0) the size button goes to 4x2 (level 1).
        CellView tile = null;
        for (CellView cell : launcher.screenLayout.getCellsByType(0))
            if (tile == null && cell.getCellInfo().spanX == 1 && cell.getCellInfo().spanY == 1)
                tile = cell;
        long tileId = tile.getCellInfo().id;
        assertTrue(tile.performLongClick());
        launcher.findViewById(R.id.drag_level).performClick();
        assertEquals(4, tile.getCellInfo().spanX);
        assertEquals(2, tile.getCellInfo().spanY);

        // Delete another app tile.
        CellView app = launcher.screenLayout.getCellsByType(0).get(0) == tile
                ? launcher.screenLayout.getCellsByType(0).get(1) : launcher.screenLayout.getCellsByType(0).get(0);
        long appId = app.getCellInfo().id;
        assertTrue(app.performLongClick());
        launcher.findViewById(R.id.drag_del).performClick();
        assertEquals(count - 1, launcher.screenLayout.getChildCount());

        // Move the resized tile down by dragging the overlay.
        assertTrue(tile.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = launcher.findViewById(R.id.drag_overlay);
        int x = overlay.getLeft() + overlay.getWidth() / 2;
        int y = overlay.getTop() + overlay.getHeight() / 2;
        int rowsDown = 2 * tile.getHeight();
        touch(launcher, MotionEvent.ACTION_DOWN, x, y);
        touch(launcher, MotionEvent.ACTION_MOVE, x, y + rowsDown / 2);
        touch(launcher, MotionEvent.ACTION_MOVE, x, y + rowsDown);
        touch(launcher, MotionEvent.ACTION_UP, x, y + rowsDown);
        int movedY = tile.getCellInfo().cellY;
        assertTrue(movedY >= 3);
        launcher.cancelDrag();
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause().stop().destroy();
        AnallLauncher again = start().get();
        ItemCell saved = findById(again, tileId);
        assertNotNull(saved);
        assertEquals(4, saved.spanX);
        assertEquals(movedY, saved.cellY);
        assertNull(findById(again, appId));
        assertEquals(count - 1, again.screenLayout.getChildCount());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                again.getDatabasePath("anallLauncher.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor row = db.rawQuery("SELECT spanX, cellY FROM cell WHERE _id = ?", new String[] {String.valueOf(tileId)});
        assertTrue(row.moveToFirst());
        assertEquals(4, row.getInt(0));
        assertEquals(movedY, row.getInt(1));
        row.close();
        row = db.rawQuery("SELECT _id FROM cell WHERE _id = ?", new String[] {String.valueOf(appId)});
        assertFalse(row.moveToFirst());
        row.close();
        db.close();
    }

    private static ItemCell findById(AnallLauncher launcher, long id) {
        for (CellView cell : launcher.screenLayout.getCells())
            if (cell.getCellInfo().id == id)
                return cell.getCellInfo();
        return null;
    }

    private static void touch(AnallLauncher launcher, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        launcher.dragLayer.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timeTileTextFollowsTheClock() throws Exception {
        AnallLauncher launcher = start().get();
        TimeCellView time = (TimeCellView) cellOfType(launcher, 4);
        TextView text = (TextView) time.findViewById(R.id.widget_timer_show_time);
        text.setText("--");

        String before = new SimpleDateFormat("H:mm", Locale.US).format(new Date());
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        String after = new SimpleDateFormat("H:mm", Locale.US).format(new Date());

        String shown = text.getText().toString();
        assertTrue(shown, shown.contains(before) || shown.contains(after));
    }
}

/*
 * Checks that each tile type survives two trips: one through the theme byte stream and one through
 * an Intent. sample builds a cell of the given type with every shared field set to a value that is
 * not a default. Each cell is written with writeTo and read back through a fresh cell made by
 * CellFactory. Each is also saved to an Intent and rebuilt with ItemCell.fromIntent. The copies
 * are compared by class, toString and component. A separate test covers a widget tile with no
 * intent, which is saved to and restored from a Bundle.
 */
package com.lx.launcher.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CellsTest {
    /** App, folder, time, pictures, flashlight and system-widget tiles. */
    private static final int[] TYPES = { 0x38000, 0x38003, 0x28004, 0x38005, 0x38020, 0x38002 };

    /**
     * Values are chosen to differ from a new cell's, so a field that is lost on the way shows up
     * in the toString comparison.
     */
    private static ItemCell sample(int type) {
        ItemCell cell = CellFactory.getInstance().createCell(type);
        cell.title = "tile " + type;
        cell.appName = "1,2,3";
        cell.cellX = 2;
        cell.cellY = 5;
        // A 2 by 1 span, so width and height differ and a swap would be caught.
        cell.setSpan(2, 1);
        cell.backColor = Color.RED;
        cell.setAlphaByte1(0x40);
        cell.setGravityNibble8(3);
        cell.intent = new Intent(Intent.ACTION_MAIN).setClassName("com.example.notes", "com.example.notes.NotesActivity");
        // A theme file carries no system widget id: the widget is bound anew where the theme is applied.
        if (cell instanceof AppWidgetCell) {
            ((AppWidgetCell) cell).widgetId = -1;
        }
        // A folder gets two child tiles so the nested items are written and read too.
        if (cell instanceof FolderCell) {
            for (int i = 0; i < 2; i++) {
                AppCell item = new AppCell();
                item.title = "item " + i;
                ((FolderCell) cell).items.add(item);
            }
        }
        return cell;
    }

    @Test
    public void everyTileTypeRoundTripsThroughAThemeStreamAndAnIntent() throws Exception {
        for (int type : TYPES) {
            ItemCell cell = sample(type);

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // writeTo puts the type int first, which is why the reader below reads that int to
            // pick the class before readFrom.
            cell.writeTo(new DataOutputStream(bytes));
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            ItemCell read = CellFactory.getInstance().createCell(in.readInt());
            // 13 is passed as the second readFrom argument, the same value FileCacheTest expects
            // in a theme file's header.
            read.readFrom(in, 13);
            // -1 proves readFrom used up exactly what writeTo wrote, with no bytes left over.
            assertEquals(-1, in.read());
            assertSame(cell.getClass(), read.getClass());
            // toString is used as the field comparison, so it only covers the fields toString
            // prints.
            assertEquals(cell.toString(), read.toString());
            // The component is checked on its own, since toString may not print the intent.
            assertEquals(cell.intent.getComponent(), read.intent.getComponent());
            if (cell instanceof FolderCell) {
                assertEquals(2, ((FolderCell) read).items.size());
                assertEquals("item 1", ((FolderCell) read).items.get(1).title);
            }

            Intent intent = new Intent();
            cell.saveToIntent(intent);
            ItemCell back = ItemCell.fromIntent(intent);
            // fromIntent has to build a new cell, not hand back the one that was saved.
            assertNotSame(cell, back);
            assertSame(cell.getClass(), back.getClass());
            assertEquals(cell.toString(), back.toString());
        }
    }

    /** What EditCellAct saves and restores for a widget tile, which has no intent. */
    @Test
    public void aWidgetTileWithoutAnIntentComesBackFromSavedState() {
        // A bare widget cell with no intent set; only widgetId has to come back through the
        // Bundle.
        AppWidgetCell cell = new AppWidgetCell();
        cell.widgetId = 7;
        Bundle state = new Bundle();
        cell.saveToBundle(state);
        AppWidgetCell back = new AppWidgetCell();
        back.restoreFromBundle(state);
        assertEquals(7, back.widgetId);
    }
}

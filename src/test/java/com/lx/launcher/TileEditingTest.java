package com.lx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lx.launcher.crop.CropImage;
import com.lx.launcher.model.AppCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher.setting.ColorPickerAct;
import com.lx.launcher.setting.EditCellAct;
import com.lx.launcher.setting.IconPickAct;
import com.lx.launcher.setting.SizePickAct;
import com.lx.launcher.setting.TextStylePickAct;
import com.lx.launcher.view.CellView;
import com.lx.launcher8pro2.R;
import com.talnotor.colorpick.ColorPanelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Tile editing through the launcher's editor (EditCellAct) and the real pickers. */
@RunWith(RobolectricTestRunner.class)
public class TileEditingTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
    }

    /** Starts the screen the caller asked for, lets {@code act} work on it, returns its result to the caller. */
    static Intent lastStarted;

    static <T extends Activity> T pick(Activity caller, Class<T> type, int expectedRequest) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(expectedRequest, started.requestCode);
        lastStarted = started.intent;
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        idle();
        return screen;
    }

    static void giveBack(Activity caller, Activity screen) {
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(caller).receiveResult(lastStarted, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** The Back key as the window sends it. */
    static void back(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null)
                    return v;
            }
        return null;
    }

    @Test
    public void editingATileChangesItOnTheStartScreenAndInTheDatabase() throws Exception {
        AnallLauncher launcher = AnallLauncherTest.start().get();
        CellView tile = null;
        for (CellView cell : launcher.screenLayout.getCellsByType(0))
            if (tile == null && cell.getCellInfo().spanX == 1 && cell.getCellInfo().spanY == 1)
                tile = cell;
        long id = tile.getCellInfo().id;
        launcher.editCell(tile);
        ShadowActivity.IntentForResult edit = shadowOf(launcher).getNextStartedActivityForResult();
        EditCellAct editor = Robolectric.buildActivity(EditCellAct.class, edit.intent).setup().get();

        // Title and text style.
        editor.findViewById(R.id.app_name_linear).performClick();
        TextStylePickAct text = pick(editor, TextStylePickAct.class, 6);
        ((EditText) text.findViewById(R.id.edit_text)).setText("Post");
        back(text);
        giveBack(editor, text);

        // Tile colour: the first colour of the picker.
        editor.findViewById(R.id.tile_bg_color).performClick();
        ColorPickerAct colors = pick(editor, ColorPickerAct.class, 1);
        ColorPanelView panel = find(colors.getWindow().getDecorView(), ColorPanelView.class);
        int color = panel.getColor();
        panel.performClick();
        giveBack(editor, colors);

        // Size 2x2.
        editor.findViewById(R.id.set_tile_size).performClick();
        SizePickAct sizes = pick(editor, SizePickAct.class, 4);
        sizes.findViewById(R.id.cell5).performClick();
        giveBack(editor, sizes);

        // Transparency: background at 40 %.
        editor.findViewById(R.id.tile_bg_transparent).performClick();
        SettingDeskItemsAct alpha = pick(editor, SettingDeskItemsAct.class, 7);
        find(alpha.getWindow().getDecorView(), SeekBar.class).setProgress(40);
        back(alpha);
        giveBack(editor, alpha);

        // Icon: a picture from the gallery, cropped.
        editor.findViewById(R.id.select_icon).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picture = new File(editor.getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picture);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        CropImage crop = pick(editor, CropImage.class, 22345);
        crop.findViewById(android.R.id.button1).performClick();
        giveBack(editor, crop);

        editor.findViewById(R.id.confirm_btn_text).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(launcher).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();

        ItemCell cell = tile.getCellInfo();
        assertEquals("Post", cell.title);
        assertEquals("Post", ((TextView) tile.findViewById(R.id.cell_name)).getText().toString());
        assertEquals(color, cell.backColor);
        assertEquals(2, cell.spanX);
        assertEquals(2, cell.spanY);
        assertEquals(255 - 40 * 255 / 100, cell.getAlpha());
        assertNotNull(((AppCell) cell).icon);
        assertEquals(Color.RED, ((AppCell) cell).icon.getPixel(1, 1));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                launcher.getDatabasePath("anallLauncher.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor row = db.rawQuery("SELECT title, backColor, spanX, spanY, alpha FROM cell WHERE _id = ?", new String[] {String.valueOf(id)});
        assertTrue(row.moveToFirst());
        assertEquals("Post", row.getString(0));
        assertEquals(color, row.getInt(1));
        assertEquals(2, row.getInt(2));
        assertEquals(2, row.getInt(3));
        assertEquals(255 - 40 * 255 / 100, row.getInt(4) & 0xff);
        row.close();
        db.close();
    }
}

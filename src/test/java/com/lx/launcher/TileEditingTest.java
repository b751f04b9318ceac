/*
 * Robolectric tests that drive tile editing end to end: the start screen comes from
 * AnallLauncherTest.start, EditCellAct and each picker are built from the intents the previous
 * screen started, and their results are relayed back by hand with receiveResult. pick and giveBack
 * share lastStarted, so each pick must be followed by its own giveBack before the next pick. The
 * main looper is advanced with idle, and work the model does on its loader thread is awaited with
 * waitFor or read back from the tile database through reflection. Other tests switch special tiles
 * on and off and open the search, light, contact, clock and gallery tiles.
 */
package com.lx.launcher;

import static com.lx.launcher.testing.Views.find;
import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.widget.ListView;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lx.launcher.crop.CropImage;
import com.lx.launcher.db.DatabaseHelper;
import com.lx.launcher.image.ImageBrower;
import com.lx.launcher.model.AppCell;
import com.lx.launcher.model.DynCell;
import com.lx.launcher.model.IndexedCell;
import com.lx.launcher.setting.LightAct;
import com.lx.launcher.setting.LightScreenAct;
import com.lx.launcher.util.FlashlightController;
import com.lx.launcher.setting.AddDiyWidgetAct;
import com.lx.launcher.setting.AddSpecialAct;
import com.lx.launcher.setting.SearchAct;
import com.lx.launcher.setting.ClockPickAct;
import com.lx.launcher.setting.GalleryPickAct;
import com.lx.launcher.testing.FakeProviders;
import com.lx.launcher.testing.Waits;
import com.lx.launcher.util.ThumbnailManager;
import com.lx.launcher.view.ClockCellView;
import com.lx.launcher.view.GalleryCellView;
import com.lx.launcher.view.SingleContactCellView;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher.setting.ColorPickerAct;
import com.lx.launcher.setting.EditCellAct;
import com.lx.launcher.setting.SizePickAct;
import com.lx.launcher.setting.TextStylePickAct;
import com.lx.launcher.view.CellView;
import com.lx.launcher8pro2.R;
import com.talnotor.colorpick.ColorPanelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/** Tile editing through the launcher's editor (EditCellAct) and the real pickers. */
@RunWith(RobolectricTestRunner.class)
public class TileEditingTest {

    /** The tile database is a static of the app: each test starts with a fresh one in its own files. */
    @After
    public void waitForLoader() throws Exception {
        // Waiting for the loader after each test keeps its background work from overlapping the
        // next test and its new database.
        Waits.waitForLoader();
    }

    @Before
    public void freshDatabase() throws Exception {
        // Clearing DatabaseHelper's private static instance makes the next use create a new
        // helper.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static SQLiteDatabase database() throws Exception {
        // getDatabase is private and static, hence the reflection and the null receiver passed to
        // invoke.
        Method get = DatabaseHelper.class.getDeclaredMethod("getDatabase");
        get.setAccessible(true);
        return (SQLiteDatabase) get.invoke(null);
    }

    static void idle() {
        // Runs the main-looper tasks that fall due within the next 300 ms of the shadow clock, so
        // work posted after a click or a result has run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
    }

    /** Starts the screen the caller asked for, lets {@code act} work on it, returns its result to the caller. */
    static Intent lastStarted;

    static <T extends Activity> T pick(Activity caller, Class<T> type, int expectedRequest) {
        // Takes the caller's most recent startActivityForResult and checks both the target class
        // and the request code before building the screen.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(expectedRequest, started.requestCode);
        // Kept for giveBack, which must deliver the result under the same intent.
        lastStarted = started.intent;
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        idle();
        return screen;
    }

    static void giveBack(Activity caller, Activity screen) {
        // The screen must already be finishing, which shows that it has set its result.
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        // The screen's result code and data go back to the caller under the intent from the last
        // pick, so this call must follow that pick and come before the next one.
        shadowOf(caller).receiveResult(lastStarted, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** The Back key as the window sends it. */
    static void back(Activity screen) {
        // An activity acts on Back at the key-up that follows a tracked key-down, so both events
        // are sent.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void editingATileChangesItOnTheStartScreenAndInTheDatabase() throws Exception {
        AnallLauncher launcher = AnallLauncherTest.start().get();
        CellView tile = null;
        // Keeps the first 1x1 tile of type 0; the null check stops later matches from replacing
        // it.
        for (CellView cell : launcher.screenLayout.getCellsByType(0))
            if (tile == null && cell.getCellInfo().spanX == 1 && cell.getCellInfo().spanY == 1)
                tile = cell;
        // The row id outlives the view, so it is used to find the tile again after the tiles are
        // bound anew.
        long id = tile.getCellInfo().id;
        launcher.editCell(tile);
        ShadowActivity.IntentForResult edit = shadowOf(launcher).getNextStartedActivityForResult();
        EditCellAct editor = Robolectric.buildActivity(EditCellAct.class, edit.intent).setup().get();

        // Title and text style.
        editor.findViewById(R.id.app_name_linear).performClick();
        // Each pick checks the request code the editor used for that picker: 6 here, then 1, 4, 7
        // and 22345 below.
        TextStylePickAct text = pick(editor, TextStylePickAct.class, 6);
        ((EditText) text.findViewById(R.id.edit_text)).setText("Post");
        // The text picker gives its result on Back rather than through a button.
        back(text);
        giveBack(editor, text);

        // Tile colour: the first colour of the picker.
        editor.findViewById(R.id.tile_bg_color).performClick();
        ColorPickerAct colors = pick(editor, ColorPickerAct.class, 1);
        // The first ColorPanelView in the tree is the first colour; its value is kept to compare
        // with the tile and the row later.
        ColorPanelView panel = find(colors.getWindow().getDecorView(), ColorPanelView.class);
        int color = panel.getColor();
        panel.performClick();
        giveBack(editor, colors);

        // Size 2x2.
        editor.findViewById(R.id.set_tile_size).performClick();
        SizePickAct sizes = pick(editor, SizePickAct.class, 4);
        // cell5 is the option the test expects to give a 2x2 tile.
        sizes.findViewById(R.id.cell5).performClick();
        giveBack(editor, sizes);

        // Transparency: background at 40 %.
        editor.findViewById(R.id.tile_bg_transparent).performClick();
        SettingDeskItemsAct alpha = pick(editor, SettingDeskItemsAct.class, 7);
        // A progress of 40 must give an alpha of 255 - 40 * 255 / 100 = 255 - 102 = 153, checked
        // below.
        find(alpha.getWindow().getDecorView(), SeekBar.class).setProgress(40);
        back(alpha);
        giveBack(editor, alpha);

        // Icon: a picture from the gallery, cropped.
        editor.findViewById(R.id.select_icon).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A 40x30 PNG filled with red, written to the cache dir, is returned as the gallery pick,
        // so the icon's pixels can later be checked for red.
        File picture = new File(editor.getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picture);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The gallery result makes the editor start the crop screen with request 22345; button1
        // confirms the crop.
        CropImage crop = pick(editor, CropImage.class, 22345);
        crop.findViewById(android.R.id.button1).performClick();
        giveBack(editor, crop);

        editor.findViewById(R.id.confirm_btn_text).performClick();
        assertTrue(editor.isFinishing());
        // The editor's result is relayed to the launcher, which applies the edit to the tile.
        shadowOf(launcher).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();

        // A pref written by a picker makes the loader bind the tiles again: the tile is looked up
        // by its row id once the loader is done.
        final CellView[] edited = {tile};
        // Rescans all cells on each poll, since rebinding can replace the view; the wait ends when
        // the cell with that id has the new title.
        waitFor(() -> {
            for (CellView view : launcher.screenLayout.getCells())
                if (view.getCellInfo().id == id)
                    edited[0] = view;
            return "Post".equals(edited[0].getCellInfo().title);
        });
        tile = edited[0];
        ItemCell cell = tile.getCellInfo();
        assertEquals("Post", cell.title);
        assertEquals("Post", ((TextView) tile.findViewById(R.id.cell_name)).getText().toString());
        assertEquals(color, cell.backColor);
        assertEquals(2, cell.spanX);
        assertEquals(2, cell.spanY);
        // The 40 % set on the seek bar, as worked out there: 153.
        assertEquals(255 - 40 * 255 / 100, cell.getAlpha());
        assertNotNull(((AppCell) cell).icon);
        assertEquals(Color.RED, ((AppCell) cell).icon.getPixel(1, 1));
        // The views can change before the row does, so the database is queried only once the title
        // has been written.
        waitForTitle(id, "Post");
        SQLiteDatabase db = database();
        Cursor row = db.rawQuery("SELECT title, backColor, spanX, spanY, alpha FROM cell WHERE _id = ?", new String[] {String.valueOf(id)});
        assertTrue(row.moveToFirst());
        assertEquals("Post", row.getString(0));
        assertEquals(color, row.getInt(1));
        assertEquals(2, row.getInt(2));
        assertEquals(2, row.getInt(3));
        // Masking with 0xff compares just the low byte of the stored value against 153.
        assertEquals(255 - 40 * 255 / 100, row.getInt(4) & 0xff);
        row.close();
    }

    /** Waits for the tile's title in the database: the model writes on its loader thread. */
    static void waitForTitle(long id, String title) throws Exception {
        SQLiteDatabase db = database();
        waitFor(() -> {
            // Each poll runs a new query and closes its cursor in finally, also when the row is
            // missing or the title differs.
            Cursor c = db.rawQuery("SELECT title FROM cell WHERE _id = ?", new String[] {String.valueOf(id)});
            try {
                return c.moveToFirst() && title.equals(c.getString(0));
            } finally {
                c.close();
            }
        });
    }

    static void tap(View v) {
        // A down and an up at (5, 5), 50 ms apart, go through dispatchTouchEvent, so the view's
        // own touch handling runs as for a tap; both events are recycled afterwards.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** AddSpecialAct as SettingPanel's row starts it. */
    static ActivityController<AddSpecialAct> openSpecialTiles(AnallLauncher launcher) {
        Intent intent = new Intent().setClassName(launcher, "com.lx.launcher.setting.AddSpecialAct");
        // The special extra carries the app's current getLauncherPageCount value.
        intent.putExtra("special", AnallApp.getInstance().getLauncherPageCount());
        return Robolectric.buildActivity(AddSpecialAct.class, intent).setup();
    }

    @Test
    public void specialTilesSwitchedOnAppearAndSwitchedOffDisappear() throws Exception {
        ActivityController<AnallLauncher> home = AnallLauncherTest.start();
        AnallLauncher launcher = home.get();
        // The start screen begins with tile types 4, 5 and 128 present and 32 absent; the four
        // taps below toggle the time, gallery, search and light switches.
        assertNotNull(launcher.findCellByType(4));
        assertNotNull(launcher.findCellByType(5));
        assertNotNull(launcher.findCellByType(128));
        assertNull(launcher.findCellByType(32));

        // The launcher is paused while AddSpecialAct is in front and resumed only after it is
        // destroyed; the tile changes are checked after that resume.
        home.pause();
        ActivityController<AddSpecialAct> special = openSpecialTiles(launcher);
        tap(special.get().findViewById(R.id.btn_time_seekbutton));
        tap(special.get().findViewById(R.id.btn_gallery_seekbutton));
        tap(special.get().findViewById(R.id.btn_search_seekbutton));
        tap(special.get().findViewById(R.id.btn_light_seekbutton));
        special.pause().stop().destroy();
        home.resume();
        idle();

        assertNull(launcher.findCellByType(4));
        assertNull(launcher.findCellByType(5));
        assertNull(launcher.findCellByType(128));
        assertNotNull(launcher.findCellByType(32));
        // the model takes the added and removed tiles on its loader thread
        waitFor(() -> (AnallApp.getInstance().getLauncherPageCount() & 0xa6) == 0x20);

        // And back.
        home.pause();
        // Toggling only the time and light switches again brings type 4 back and takes type 32
        // away.
        special = openSpecialTiles(launcher);
        tap(special.get().findViewById(R.id.btn_time_seekbutton));
        tap(special.get().findViewById(R.id.btn_light_seekbutton));
        special.pause().stop().destroy();
        home.resume();
        idle();
        assertNotNull(launcher.findCellByType(4));
        assertNull(launcher.findCellByType(32));
    }

    @Test
    public void theSearchAndLightTilesOpenTheirScreensAndKeepAConfirmedEdit() throws Exception {
        ActivityController<AnallLauncher> home = AnallLauncherTest.start();
        AnallLauncher launcher = home.get();
        // Clicking the type-128 tile starts SearchAct.
        launcher.findCellByType(128).performClick();
        idle();
        assertEquals(SearchAct.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Menu, add, DIY widget: the search switch turned off takes the tile away, on again
        // gives one tile.
        for (int item : new int[] {R.id.pop_item2, R.id.pop_item1}) {
            // pop_item2 runs first and must leave no type-128 tile; pop_item1 then must leave
            // exactly one.
            launcher.openMenu();
            MenuDialog menu = (MenuDialog) launcher.menuDialog;
            menu.findViewById(R.id.layout_menu_add).performClick();
            menu.popupDialog.getContentView().findViewById(R.id.pop_item1).performClick();
            home.pause();
            ActivityController<AddDiyWidgetAct> diy = Robolectric.buildActivity(AddDiyWidgetAct.class,
                    shadowOf(launcher).getNextStartedActivity()).setup().visible();
            idle();
            // The long click on the view with id 128 must be handled; it opens a popup whose item
            // the next line clicks.
            assertTrue(diy.get().findViewById(128).performLongClick());
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(item).performClick();
            diy.pause().stop().destroy();
            home.resume();
            idle();
            assertEquals(item == R.id.pop_item1 ? 1 : 0, launcher.screenLayout.getCellsByType(128).size());
        }

        // The light tile's settings beside its switch: a cancelled title changes nothing, a
        // confirmed one is on the tile and in the database.
        launcher.applySpecialFlags(0, 0x20);
        // applySpecialFlags with 0x20 adds the type-32 tile used below.
        CellView light = launcher.findCellByType(32);
        // The tile needs an id other than -1 before its title is read, since the later database
        // check looks it up by that id.
        waitFor(() -> light.getCellInfo().id != -1);
        String title = light.getCellInfo().title;
        // Cancel runs first, so the title must stay as it was; confirm then must set Torch.
        for (int button : new int[] {R.id.cancel_btn_text, R.id.confirm_btn_text}) {
            home.pause();
            AddSpecialAct special = openSpecialTiles(launcher).get();
            // The light row's settings button starts EditCellAct from AddSpecialAct rather than
            // from the launcher.
            special.findViewById(R.id.btn_light_ml).performClick();
            ActivityController<EditCellAct> edit = Robolectric.buildActivity(EditCellAct.class,
                    shadowOf(special).getNextStartedActivity()).setup();
            EditCellAct editor = edit.get();
            editor.findViewById(R.id.app_name_linear).performClick();
            TextStylePickAct text = pick(editor, TextStylePickAct.class, 6);
            ((EditText) text.findViewById(R.id.edit_text)).setText("Torch");
            back(text);
            giveBack(editor, text);
            editor.findViewById(button).performClick();
            edit.pause().stop().destroy();
            home.resume();
            idle();
            assertEquals(button == R.id.confirm_btn_text ? "Torch" : title, light.getCellInfo().title);
        }
        // After the loop the confirmed title must also have reached the database.
        waitForTitle(light.getCellInfo().id, "Torch");
    }

    @Test
    public void aContactShortcutBecomesAContactTile() throws Exception {
        // Installs a contact with id 7; the picker result below points at that id.
        FakeProviders.Contacts.install(7, "Ada");
        ActivityController<AnallLauncher> home = AnallLauncherTest.start();
        AnallLauncher launcher = home.get();
        // The count before adding gives the index the new type-37 tile takes.
        int before = launcher.screenLayout.getCellsByType(37).size();
        home.pause();
        AddSpecialAct special = openSpecialTiles(launcher).get();
        special.findViewById(R.id.btn_contact_addButton).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(special).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(special).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // Receiving the picked contact finishes AddSpecialAct at once.
        assertTrue(special.isFinishing());
        home.resume();
        idle();

        assertEquals(before + 1, launcher.screenLayout.getCellsByType(37).size());
        // The new tile comes last among the type-37 tiles, at index before.
        CellView contact = launcher.screenLayout.getCellsByType(37).get(before);
        assertTrue(contact instanceof SingleContactCellView);
        assertEquals("Ada", contact.getCellInfo().title);
        assertTrue(contact.getCellInfo().intent.getData().toString().endsWith("/7"));
        assertEquals(Color.GREEN, ((DynCell) contact.getCellInfo()).icon.getPixel(1, 1));

        // Its editor, left untouched, asks nothing on Back; confirmed, it keeps the text position.
        launcher.editCell(contact);
        ShadowActivity.IntentForResult edit = shadowOf(launcher).getNextStartedActivityForResult();
        // A fresh editor left unchanged is closed with Back, and no dialog may appear.
        back(Robolectric.buildActivity(EditCellAct.class, edit.intent).setup().get());
        assertNull(ShadowDialog.getLatestDialog());
        EditCellAct editor = Robolectric.buildActivity(EditCellAct.class, edit.intent).setup().get();
        editor.findViewById(R.id.confirm_btn_text).performClick();
        shadowOf(launcher).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
        // After the confirmed edit the tile's gravity must be 0x300.
        assertEquals(0x300, launcher.screenLayout.getCellsByType(37).get(before).getCellInfo().gravity);
    }

    @Test
    public void aPickedClockFaceShowsOnTheClockTile() throws Exception {
        AnallLauncher launcher = AnallLauncherTest.start().get();
        launcher.applySpecialFlags(0, 0x400);
        CellView clock = launcher.findCellByType(17);
        launcher.editCell(clock);
        ShadowActivity.IntentForResult edit = shadowOf(launcher).getNextStartedActivityForResult();
        EditCellAct editor = Robolectric.buildActivity(EditCellAct.class, edit.intent).setup().get();

        editor.findViewById(R.id.select_clock_btn).performClick();
        ClockPickAct faces = pick(editor, ClockPickAct.class, 16);
        GridView grid = find(faces.getWindow().getDecorView(), GridView.class);
        int first = -1;
        // The face's grid position is found from the adapter's file names, so the click does not
        // depend on asset order; a missing name leaves -1.
        String[] names = ((com.lx.launcher.setting.adapter.AssetImageAdapter) grid.getAdapter()).getFileNames();
        for (int i = 0; i < names.length; i++)
            if ("clock_1.png".equals(names[i]))
                first = i;
        grid.performItemClick(null, first, first);
        giveBack(editor, faces);
        editor.findViewById(R.id.confirm_btn_text).performClick();
        shadowOf(launcher).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();

        clock = launcher.findCellByType(17);
        // The chosen face is stored as its asset path under clock/.
        assertEquals("clock/clock_1.png", clock.getCellInfo().appName);
        Field face = ClockCellView.class.getDeclaredField("clockFace");
        face.setAccessible(true);
        // The private clockFace drawable must hold the picked image; its pixel at (10, 10) is
        // compared.
        assertEquals(0xff1e3a8a, ((BitmapDrawable) face.get(clock)).getBitmap().getPixel(10, 10));
    }

    @Test
    public void theGalleryTileShowsThePicturesOfTheChosenFolder() throws Exception {
        // Three blue 40x30 PNGs in one folder under the app's files dir, whose paths go to the
        // media provider installed below.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "holiday");
        folder.mkdirs();
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.BLUE);
            File f = new File(folder, "p" + i + ".png");
            FileOutputStream out = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            paths[i] = f.getPath();
        }
        FakeProviders.Media.install(paths);
        ActivityController<AnallLauncher> home = AnallLauncherTest.start();
        AnallLauncher launcher = home.get();
        home.pause();

        // As AddSpecialAct's "gallery pictures" button starts it.
        GalleryPickAct gallery = Robolectric.buildActivity(GalleryPickAct.class,
                new Intent(launcher, GalleryPickAct.class)).setup().get();
        gallery.findViewById(R.id.btn_select).performClick();
        // The select button starts ImageBrower with request 3.
        ImageBrower browser = pick(gallery, ImageBrower.class, 3);
        ListView list = find(browser.getWindow().getDecorView(), ListView.class);
        // The folder list fills in the background: the loop sleeps in real time for up to 5 s and
        // idles the looper each time, so posted updates reach the adapter.
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        // All three pictures share one folder, so the browser lists a single row.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        giveBack(gallery, browser);
        home.resume();
        idle();

        // The chosen folder is stored with a trailing separator, and the type-5 tile then counts
        // its three pictures.
        assertEquals(folder.getPath() + File.separator, ThumbnailManager.getInstance().getPath(launcher));
        CellView tile = launcher.findCellByType(5);
        Field count = GalleryCellView.class.getDeclaredField("imageCount");
        count.setAccessible(true);
        assertEquals(3, count.getInt(tile));
    }

    @Test
    public void theGalleryTileShowsItsOverScrollPictureWhenOverScrolled() throws Exception {
        CellView tile = AnallLauncherTest.start().get().findCellByType(5);
        Method overScroll = GalleryCellView.class.getDeclaredMethod("setOverScroll", boolean.class);
        overScroll.setAccessible(true);
        // setOverScroll is private, so it is called by reflection; true must make overScrollImage
        // shown.
        overScroll.invoke(tile, true);
        Field image = GalleryCellView.class.getDeclaredField("overScrollImage");
        image.setAccessible(true);
        assertTrue(((View) image.get(tile)).isShown());
    }

    @Test
    public void theLightTileOpensTheLightScreenWhichTurnsItselfOffAfterItsTime() throws Exception {
        AnallLauncher launcher = AnallLauncherTest.start().get();
        launcher.applySpecialFlags(0, 0x20);
        CellView tile = launcher.findCellByType(32);
        IndexedCell light = (IndexedCell) tile.getCellInfo();
        light.rowIndex = 1; // light mode: screen
        light.colIndex = 1; // off after 30 s

        tile.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LightScreenAct.class.getName(), started.getComponent().getClassName());
        LightScreenAct screen = Robolectric.buildActivity(LightScreenAct.class, started).setup().get();
        // The screen light mode sets the window brightness to full, 1.0.
        assertEquals(1.0f, screen.getWindow().getAttributes().screenBrightness, 0.001f);
        // After 29 s the screen is still open; 2 s more, 31 in all, passes the 30 s limit, and it
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(29, TimeUnit.SECONDS);
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLightTileOpensTheTorchPageWhoseButtonTurnsTheTorchOnAndOff() throws Exception {
        AnallLauncher launcher = AnallLauncherTest.start().get();
        launcher.applySpecialFlags(0, 0x20);
        CellView tile = launcher.findCellByType(32);
        ((IndexedCell) tile.getCellInfo()).screen = 1; // open mode: the light page

        tile.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LightAct.class.getName(), started.getComponent().getClassName());
        LightAct torch = Robolectric.buildActivity(LightAct.class, started).setup().get();
        // The flash starts off; each click of close_button toggles it, first on, then off.
        assertTrue(FlashlightController.isFlashOff());
        torch.findViewById(R.id.close_button).performClick();
        assertFalse(FlashlightController.isFlashOff());
        torch.findViewById(R.id.close_button).performClick();
        assertTrue(FlashlightController.isFlashOff());
    }
}

/*
 * Checks the photo element (picker position 6, 0) and the slideshow element (6, 1), reusing
 * EditWidgetTest's helpers to build, configure and save widgets. Test pictures are 60 x 40
 * one-colour PNGs. Native graphics mode makes drawing real, so the colour a tile element draws can
 * be compared with its picture. Picks go through the recorded ACTION_GET_CONTENT request or
 * through a PickPathActivity built from the editor's request, with the result fed back by
 * receiveResult. Further tests cover BitmapCache folder loading, the size bar's range, and which
 * folder a slideshow record restores pictures into.
 */
package com.solrano.widget;

import static com.lx.launcher.testing.Waits.waitFor;
import static com.solrano.widget.EditWidgetTest.addElement;
import static com.solrano.widget.EditWidgetTest.clickItem;
import static com.solrano.widget.EditWidgetTest.element;
import static com.solrano.widget.EditWidgetTest.openMenu;
import static com.solrano.widget.EditWidgetTest.saveWithBack;
import static com.solrano.widget.EditWidgetTest.startEditor;
import static com.solrano.widget.EditWidgetTest.startLauncher;
import static com.solrano.widget.EditWidgetTest.waitForWidgetTile;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.lx.launcher.AnallLauncher;
import com.lx.launcher.testing.FakeProviders;
import com.lx.launcher.testing.Views;
import com.lx.launcher.testing.Waits;
import com.solrano.widget.bitmap.BitmapCache;
import com.solrano.widget.bitmap.BitmapDragView;
import com.solrano.widget.bitmap.PictureMenu;
import com.solrano.widget.bitmap.SlideDragView;
import com.solrano.widget.bitmap.SlidePathMenu;
import com.solrano.widget.dragview.DragView;
import com.solrano.widget.info.CachedBitmapItemData;
import com.solrano.widget.menu.size.SizeMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/** The photo and slideshow elements show the pictures the user picks, on the tile too. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoElementsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** A 60 x 40 picture of one colour, written as PNG. */
	private static File picture(File folder, String name, int color) throws Exception {
		// Creates any missing parent folders. The result is ignored, because the folder may
		// already exist.
		folder.mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(folder, name);
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless and ignores the quality argument, so every pixel keeps the exact colour.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** The colour the element draws at (x, y). */
	private static int drawnAt(View view, int x, int y) {
		// The view must already be laid out with a non-zero size; Bitmap.createBitmap rejects a
		// zero width or height.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot.getPixel(x, y);
	}

	@After
	public void waitForLoader() throws Exception {
		Waits.waitForLoader();
	}

	@Test
	public void thePictureChosenInTheGalleryIsShownOnTheTile() throws Exception {
		File red = picture(app.getCacheDir(), "red.png", Color.RED);
		AnallLauncher launcher = startLauncher();
		EditWidgetActivity editor = startEditor(app);
		DragView photo = addElement(editor, 6, 0);
		photo.performClick();
		openMenu(editor, photo, PictureMenu.class);
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
		assertEquals("image/*", request.intent.getType());
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(red)));
		shadowOf(Looper.getMainLooper()).idle();

		saveWithBack(editor, "photo");
		DragView onTile = element(waitForWidgetTile(launcher, "photo"), 0);
		// A point inside the picture must be drawn red on the launcher's tile, not only in the
		// editor.
		assertEquals(Color.RED, drawnAt(onTile, 30, 20));
	}

	@Test
	public void theSlideshowShowsTheFolderPickedInPickPathActivity() throws Exception {
		// Storage is reported as mounted, and the fake media provider lists the three album
		// pictures for the album list to show.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File album = new File(app.getFilesDir(), "album");
		FakeProviders.Media.install(picture(album, "a.png", Color.RED).getPath(),
				picture(album, "b.png", Color.GREEN).getPath(), picture(album, "c.png", Color.BLUE).getPath());
		AnallLauncher launcher = startLauncher();
		EditWidgetActivity editor = startEditor(app);
		SlideDragView slide = (SlideDragView) addElement(editor, 6, 1);
		// The slideshow's default folder, which a cancelled pick must keep.
		String before = slide.getPicturePath();

		// Leaving the album list without a pick keeps the folder.
		PickPathActivity picker = pickPath(editor, slide);
		// Finishing without a result gives RESULT_CANCELED and no data, so the folder must stay
		// unchanged.
		picker.finish();
		giveBack(editor, picker);
		assertEquals(before, slide.getPicturePath());

		picker = pickPath(editor, slide);
		ListView albums = Views.find(picker.getWindow().getDecorView(), ListView.class);
		// The album list fills asynchronously; the three pictures share one folder, so it shows
		// one album.
		waitFor(() -> albums.getAdapter().getCount() == 1);
		clickItem(albums, 0);
		giveBack(editor, picker);
		// The picked folder is stored with a trailing separator.
		assertEquals(album.getPath() + File.separator, slide.getPicturePath());

		// On the tile the slideshow goes through the folder's three pictures, one each 3 s.
		saveWithBack(editor, "slides");
		DragView onTile = element(waitForWidgetTile(launcher, "slides"), 0);
		HashSet<Integer> shown = new HashSet<Integer>();
		for (int i = 0; i < 3; i++) {
			shown.add(drawnAt(onTile, 75, 75));
			// Each step advances the looper 4 s, more than the 3 s interval, so each of the three
			// samples should see a different picture.
			shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE)), shown);
	}

	/** The pictures a saved slideshow carries include those whose names have capitals. */
	@Test
	public void theSlideshowFolderKeepsPicturesNamedWithCapitals() throws Exception {
		File album = new File(app.getFilesDir(), "camera");
		picture(album, "Red.PNG", Color.RED);
		// One file named "Red.PNG" must yield one loaded bitmap.
		assertEquals(1, BitmapCache.getInstance().loadDirectoryBitmaps(album.getPath() + File.separator).size());
	}

	/** The size menu's bar shows a scale above 100 as it is. */
	@Test
	public void theSizeBarShowsAScaleAbove100() throws Exception {
		EditWidgetActivity editor = startEditor(app);
		BitmapDragView photo = (BitmapDragView) addElement(editor, 6, 0);
		// A scale of 200 must show unchanged on the size bar, so its range goes above 100.
		photo.setScale(200);
		photo.performClick();
		assertEquals(200, Views.find(openMenu(editor, photo, SizeMenu.class), SeekBar.class).getProgress());
	}

	/** A slideshow record read back restores its pictures into the slide folder, never into another one. */
	@Test
	public void aSlideshowRecordRestoresPicturesOnlyIntoTheSlideFolder() throws Exception {
		// The record of a new slideshow element, whose folderPath is the slide folder.
		CachedBitmapItemData data = ((SlideDragView) addElement(startEditor(app), 6, 1)).getChangedInfo();
		String other = new File(app.getFilesDir(), "other").getPath() + File.separator;
		// The first folder is the slide folder and the second is another one. The picture is
		// deleted after writing, so only a read that restores it brings the file back.
		for (String folder : new String[] { data.folderPath, other }) {
			File red = picture(new File(folder), "red.png", Color.RED);
			data.folderPath = folder;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			data.writeFields(new DataOutputStream(bytes));
			red.delete();
			new CachedBitmapItemData().readFields(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), 1);
			// folder != other compares references, so it is true for the slide folder and false
			// for the other one, which must stay empty.
			assertEquals(folder != other, red.exists());
		}
	}

	/** Opens the slideshow's folder menu and starts the PickPathActivity it asks for. */
	private static PickPathActivity pickPath(EditWidgetActivity editor, DragView slide) {
		slide.performClick();
		openMenu(editor, slide, SlidePathMenu.class);
		Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
		// The folder menu must start PickPathActivity by name, so the test can build it from that
		// same request.
		assertEquals(PickPathActivity.class.getName(), request.getComponent().getClassName());
		return Robolectric.buildActivity(PickPathActivity.class, request).setup().get();
	}

	private static void giveBack(EditWidgetActivity editor, PickPathActivity picker) {
		// The picker's result code and data go back to the editor as the answer to the picker's
		// intent; idling runs whatever the editor posts.
		shadowOf(editor).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Walks through the wallpaper settings, from WallpaperPickAct to the picker screens it starts.
 * Each screen is built by hand from the intent the previous one started, and results are fed back
 * through Robolectric's shadows. The lock-screen test picks a red PNG from the gallery and passes
 * it through CropImage. It checks that LockScreenConfig points at the stored crop and that the
 * settings preview shows red. The desktop test chooses the first bundled paper and checks the
 * wallpaper WallpaperShadow received, the saved desk path and the selected mark.
 */
package com.lx.launcher.setting;

import static com.lx.launcher.testing.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.lx.launcher.crop.CropImage;
import com.lx.launcher.setting.bean.AppInfo;
import com.lx.launcher.testing.WallpaperShadow;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher8pro2.R;
import com.talnotor.screenlock.config.LockScreenConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** Wallpapers: WallpaperPickAct started as the settings row starts it, and its pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class WallpapersTest {

    /**
     * Reads the pixel at the middle of the bitmap behind the view's drawable, halving with
     * integers, so a 90 by 160 bitmap gives (45, 80).
     */
    private static int centre(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void aPickedLockBackgroundIsSetAndShown() throws Exception {
        // A plain Activity supplies the context for naming WallpaperPickAct's class and for the
        // cache and files directories.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperPickAct wallpapers = Robolectric.buildActivity(WallpaperPickAct.class,
                new Intent().setClassName(app, "com.lx.launcher.setting.WallpaperPickAct")).setup().visible().get();

        wallpapers.findViewById(R.id.lockscreen_wallpaper_linear).performClick();
        Intent toPicker = shadowOf(wallpapers).getNextStartedActivity();
        LockScreenPaperPickAct picker = Robolectric.buildActivity(LockScreenPaperPickAct.class, toPicker)
                .setup().visible().get();
        GridView papers = find(picker.findViewById(android.R.id.content), GridView.class);
        // The first paper in the lock picker is the default lock background.
        assertEquals(LauncherUtil.lockBgDefaultPath, ((AppInfo) papers.getAdapter().getItem(0)).getClassName());
        // The first bottom button asks for a picture with ACTION_PICK.
        picker.bottomButtonsLayout.getChildAt(0).performClick();
        Intent pick = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery answers with a picture; the tab has it cropped into the lock background.
        File picture = new File(app.getCacheDir(), "picked.png");
        // A solid red 90 by 160 picture, written as PNG at full quality, is what the gallery hands
        // back.
        Bitmap red = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picture);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The gallery's answer carries the picture as a file Uri, and the picker is expected to
        // respond by starting CropImage.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent toCrop = shadowOf(picker).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), toCrop.getComponent().getClassName());
        CropImage crop = Robolectric.buildActivity(CropImage.class, toCrop).setup().visible().get();
        find(crop.getWindow().getDecorView(), Button.class, crop.getString(android.R.string.ok)).performClick();
        assertTrue(crop.isFinishing());
        // The crop's own result code and intent are passed back to the picker, as the system would
        // do when the crop finishes.
        shadowOf(picker).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Runs the work the picker posted while storing the crop.
        shadowOf(Looper.getMainLooper()).idle();

        File lockbg = new File(app.getFilesDir(), "lockbg");
        // The lock paper path must be the file lockbg in the app's files directory.
        assertEquals(lockbg.getAbsolutePath(), new LockScreenConfig(RuntimeEnvironment.getApplication()).getLockPaperPath());

        picker.finish();
        // The settings screen gets a cancelled result from the picker, and its preview must still
        // show the new background afterwards.
        shadowOf(wallpapers).receiveResult(toPicker, Activity.RESULT_CANCELED, null);
        ImageView lockPreview = (ImageView) wallpapers.findViewById(R.id.lockscreen_wallpaper_iv);
        int shown = centre(lockPreview);
        // The crop is stored as JPEG, so red comes back nearly red.
        assertTrue(Color.red(shown) > 220 && Color.green(shown) < 30 && Color.blue(shown) < 30);
    }

    @Test
    public void aChosenDesktopWallpaperIsSetAndMarked() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperPickAct wallpapers = Robolectric.buildActivity(WallpaperPickAct.class,
                new Intent().setClassName(app, "com.lx.launcher.setting.WallpaperPickAct")).setup().visible().get();

        wallpapers.findViewById(R.id.desk_wallpaper_linear).performClick();
        Intent toPicker = shadowOf(wallpapers).getNextStartedActivity();
        ActivityController<LockScreenPaperPickAct> pickerController =
                Robolectric.buildActivity(LockScreenPaperPickAct.class, toPicker).setup().visible();
        LockScreenPaperPickAct picker = pickerController.get();
        GridView papers = find(picker.findViewById(android.R.id.content), GridView.class);
        // The item view is built before the click, so the click goes to the first paper's own
        // view.
        View paper = papers.getAdapter().getView(0, null, papers);
        assertEquals("wallpaper/default.jpg", ((AppInfo) papers.getAdapter().getItem(0)).getClassName());
        paper.performClick();
        Intent toDetail = shadowOf(picker).getNextStartedActivity();
        LockScreenPaperDetailAct detail = Robolectric.buildActivity(LockScreenPaperDetailAct.class, toDetail)
                .setup().visible().get();
        detail.findViewById(R.id.btn_select_text).performClick();
        // Idling lets the posted wallpaper change finish before WallpaperShadow is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(WallpaperShadow.getWallpaper());
        int set = WallpaperShadow.getWallpaper().getPixel(1, 1);
        // The red and blue parts of the set pixel must each be within 12 of the expected values,
        // which allows for small decoding differences.
        assertTrue(Math.abs(Color.red(set) - 0x2E) < 12 && Math.abs(Color.blue(set) - 0x8A) < 12);
        // The saved desk path is the same name that the picker listed for the paper.
        assertEquals("wallpaper/default.jpg",
                new LockScreenConfig(RuntimeEnvironment.getApplication()).getDeskPaperPath());
        // Back in the list, the chosen paper carries the "selected" mark.
        pickerController.pause().resume();
        View marked = papers.getAdapter().getView(0, null, papers);
        assertEquals(View.VISIBLE, marked.findViewById(R.id.item_selected).getVisibility());
    }
}

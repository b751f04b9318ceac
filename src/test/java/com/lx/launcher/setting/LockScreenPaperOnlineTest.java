/*
 * Exercises the online wallpaper screens against the local stub server, which is started once for
 * the class. A category Intent opens LockScreenPaperListAct, whose grid fills asynchronously. A
 * tapped picture opens LockScreenPaperDetailAct, whose download and select buttons fetch the file
 * and set it through WallpaperShadow. The second test checks that a partly written file whose
 * server cannot be reached still reports status 0.
 */
package com.lx.launcher.setting;

import static com.lx.launcher.testing.Views.find;
import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.lx.launcher.download.DownloadCenter;
import com.lx.launcher.download.DownloadItem;
import com.lx.launcher.setting.bean.AppInfo;
import com.lx.launcher.setting.bean.MenuItem2;
import com.lx.launcher.testing.StubServers;
import com.lx.launcher.testing.WallpaperShadow;
import com.lx.launcher8pro2.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class LockScreenPaperOnlineTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before the tests, for the list and download requests.
        StubServers.start();
    }

    @Test
    public void aCategoryListsItsPicturesAndOneIsDownloadedAndSetAsWallpaper() throws Exception {
        // what PaperClassItemClickListener sends for the desktop category "Nature" (class 1)
        MenuItem2 nature = new MenuItem2();
        nature.setPosition(1);
        nature.setLabel("Nature");
        // The list screen gets the category both as papertype and as the whole MenuItem2 under
        // type_info.
        Intent open = new Intent(app, LockScreenPaperListAct.class)
                .putExtra("papertype", 1).putExtra("type_info", nature);
        LockScreenPaperListAct list = Robolectric.buildActivity(LockScreenPaperListAct.class, open).setup().get();
        final GridView grid = find(list.getWindow().getDecorView(), GridView.class);
        // The grid's adapter arrives after the server answers, so the test polls for a non-empty
        // adapter.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);

        ListAdapter papers = grid.getAdapter();
        assertEquals(2, papers.getCount());
        // The stub category holds two pictures, and the second has the icon path "Sea".
        assertEquals("Sea", ((AppInfo) papers.getItem(1)).getIconPath());
        papers.getView(1, null, grid).performClick();
        // Clicking the cell only records the started Intent, which is then used to build the
        // detail screen.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LockScreenPaperDetailAct.class.getName(), detail.getComponent().getClassName());

        final LockScreenPaperDetailAct act = Robolectric.buildActivity(LockScreenPaperDetailAct.class, detail).setup().get();
        act.findViewById(R.id.btn_download_text).performClick();
        // createItem for the same paper and type gives the item whose state and file path are
        // checked.
        final DownloadItem item = DownloadCenter.getInstance().createItem(act.currentPaper, 1);
        // Polls until the download reports state 8.
        waitFor(() -> item.getState() == 8);
        File file = new File(item.getFilePath());
        // Equal sizes show the whole stub file was written.
        assertEquals(new File("stubs/server/data/files/sea.png").length(), file.length());

        act.findViewById(R.id.btn_select_text).performClick();
        assertEquals(app.getString(R.string.selected_succeed), ShadowToast.getTextOfLatestToast());
        assertNotNull(WallpaperShadow.getWallpaper());
    }

    @Test
    public void aPartOfAPaperIsNotTakenForTheWholeWhenItsServerCannotBeReached() throws Exception {
        int port;
        // The socket is closed when the block ends, which leaves a port with no listener, so the
        // download cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        AppInfo paper = new AppInfo();
        paper.setClassName("http://127.0.0.1:" + port + "/files/part.png");
        File file = new File(DownloadCenter.getInstance().createItem(paper, 1).getFilePath());
        // The download directory may not exist yet in a fresh test run.
        file.getParentFile().mkdirs();
        // 100 bytes of zeros at the item's path make a partial file.
        Files.write(file.toPath(), new byte[100]);
        // 0: not downloaded, so the download button is shown and the part is resumed
        assertEquals(0, DownloadCenter.getInstance().checkStatus(paper, 1));
    }
}

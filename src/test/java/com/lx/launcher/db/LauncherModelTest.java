/*
 * Drives LauncherModel through a full load and bind with a recording callback. setUp installs two
 * activities in the shadow package manager. load registers a Recorder, starts the loader and waits
 * until finishBindingItems has run. Persistence is checked by loading a second LauncherModel on
 * the application's cache manager and comparing what it binds. Package changes arrive as
 * broadcasts, and the test waits for the loader before reading the all-apps model.
 */
package com.lx.launcher.db;

import static com.lx.launcher.testing.InstalledApps.install;
import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lx.launcher.AnallApp;
import com.lx.launcher.model.AppCell;
import com.lx.launcher.model.CellFactory;
import com.lx.launcher.model.FolderCell;
import com.lx.launcher.model.ItemCell;
import com.lx.launcher.testing.Waits;
import com.talnotor.app.model.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    private AnallApp app;
    private ShadowPackageManager packages;

    /** Stands where the launcher stands: records what the model binds. */
    static class Recorder implements LauncherModel.Callbacks {
        /**
         * Collects every bound tile in bind order; bindItems adds only the range from start up to,
         * but not including, end.
         */
        final List<ItemCell> items = new ArrayList<ItemCell>();
        final List<AppInfo> apps = new ArrayList<AppInfo>();
        final List<AppInfo> removed = new ArrayList<AppInfo>();
        boolean finished;

        public boolean isWorkspaceReady() { return false; }
        public void bindItems(ArrayList<ItemCell> cells, int start, int end) { items.addAll(cells.subList(start, end)); }
        public void bindAppsAdded(ArrayList<AppInfo> list) { apps.addAll(list); }
        /**
         * Updated apps land in the same list as added ones, so apps counts both.
         */
        public void bindAppsUpdated(ArrayList<AppInfo> list, boolean delete) { apps.addAll(list); }
        public void bindAppsRemoved(ArrayList<AppInfo> list) { removed.addAll(list); }
        public void bindAppsChanged(ArrayList<AppInfo> list) { }
        public void bindAllApps() { }
        public void bindWorkspaceLoaded() { }
        public void finishBindingItems() { finished = true; }
        public boolean isBusy() { return false; }

        /**
         * Returns the first tile whose title equals the argument, or null; tiles with a null title
         * are passed over.
         */
        ItemCell find(String title) {
            for (ItemCell cell : items) {
                if (title.equals(cell.title)) return cell;
            }
            return null;
        }
    }

    @After
    public void waitForLoader() throws Exception {
        Waits.waitForLoader();
    }

    @Before
    public void setUp() {
        app = (AnallApp) RuntimeEnvironment.getApplication();
        packages = shadowOf(app.getPackageManager());
        install(packages, "com.example.notes", "com.example.notes.NotesActivity", null);
        install(packages, "com.example.maps", "com.example.maps.MapActivity", null);
    }

    private Recorder load(LauncherModel model) throws Exception {
        final Recorder recorder = new Recorder();
        model.setCallbacks(recorder);
        model.startLoader(app, true);
        // Binding completes later, so the test polls until finishBindingItems sets finished.
        waitFor(() -> recorder.finished);
        return recorder;
    }

    @Test
    public void firstStartSeedsTheDefaultTilesAndTilesSurviveARestart() throws Exception {
        Recorder first = load(app.getLauncherModel());
        // A first start binds 16 default tiles.
        assertEquals(16, first.items.size());
        assertNotNull(first.find("Phone"));
        assertNotNull(first.find("Messaging"));
        boolean hasTime = false;
        // The mask keeps the low 12 bits of cellType, so a type of 0x38004 would count as 4.
        for (ItemCell cell : first.items) hasTime |= (cell.cellType & 0xfff) == 4;
        assertTrue(hasTime);
        assertNotNull(app.getLauncherModel().getAllAppsModel().findApp("com.example.notes", "com.example.notes.NotesActivity"));
        assertNotNull(app.getLauncherModel().getAllAppsModel().findApp("com.example.maps", "com.example.maps.MapActivity"));
        // At least the two apps installed in setUp reach bindAppsAdded or bindAppsUpdated.
        assertTrue(first.apps.size() >= 2);

        LauncherModel model = app.getLauncherModel();
        ItemCell added = CellFactory.getInstance().createCell(0x38000);
        added.title = "Notes";
        added.cellX = 0;
        added.cellY = 10;
        added.intent = new Intent(Intent.ACTION_MAIN).setClassName("com.example.notes", "com.example.notes.NotesActivity");
        model.addItem(added);
        // The same object is renamed after adding, so the stored row must follow the update, not
        // the add.
        added.title = "My notes";
        model.updateItem(added);
        model.removeItem(first.find("Messaging"));
        // The folder is added with two children so the restart can check that they are stored with
        // it.
        FolderCell folder = (FolderCell) CellFactory.getInstance().createCell(0x38003);
        folder.title = "Folder";
        folder.cellY = 12;
        for (int i = 0; i < 2; i++) {
            AppCell item = new AppCell();
            item.title = "in folder " + i;
            folder.items.add(item);
        }
        model.addItem(folder);

        // A new model instance binds from storage rather than from the first model's objects.
        Recorder restarted = load(new LauncherModel(app, app.getCacheManager()));
        // 16 defaults, plus the renamed tile and the folder, minus Messaging, gives 17.
        assertEquals(17, restarted.items.size());
        assertEquals(2, ((FolderCell) restarted.find("Folder")).items.size());
        assertNotNull(restarted.find("My notes"));
        // The old title is gone because the update replaced it.
        assertNull(restarted.find("Notes"));
        assertNull(restarted.find("Messaging"));
    }

    @Test
    public void removeItemByIdDeletesThatTile() throws Exception {
        LauncherModel model = app.getLauncherModel();
        Recorder first = load(model);
        ItemCell added = CellFactory.getInstance().createCell(0x38000);
        added.title = "Maps";
        added.cellY = 10;
        added.intent = new Intent(Intent.ACTION_MAIN).setClassName("com.example.maps", "com.example.maps.MapActivity");
        model.addItem(added);
        // The tile's id stays -1 until the add is stored, and removeItemById needs the stored id.
        waitFor(() -> added.id != -1);
        model.removeItemById(added.id);

        Recorder restarted = load(new LauncherModel(app, app.getCacheManager()));
        // Added and then removed, the new tile leaves the restarted model binding as many tiles as
        // the first load.
        assertEquals(first.items.size(), restarted.items.size());
        assertNull(restarted.find("Maps"));
    }

    @Test
    public void packageAddedAndRemovedChangeTheAppList() throws Exception {
        final LauncherModel model = app.getLauncherModel();
        Recorder recorder = load(model);
        install(packages, "com.example.chat", "com.example.chat.ChatActivity", null);
        // The broadcast names the package in a package: Uri.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
        Waits.waitForLoader();
        assertNotNull(model.getAllAppsModel().findApp("com.example.chat", "com.example.chat.ChatActivity"));

        packages.removePackage("com.example.chat");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
        Waits.waitForLoader();
        assertNull(model.getAllAppsModel().findApp("com.example.chat", "com.example.chat.ChatActivity"));
        // The removal also reaches the callback, possibly later, so the test polls for it.
        waitFor(() -> !recorder.removed.isEmpty());
        assertEquals("com.example.chat", recorder.removed.get(0).packageName);
        // Removing one package does not empty the list.
        assertFalse(model.getAllAppsModel().apps.isEmpty());
    }
}

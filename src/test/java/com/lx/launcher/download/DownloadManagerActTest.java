/*
 * Follows one theme download from adding a task to deleting it in the download screen. The task is
 * added to the shared DownloadManager and polled until it reports STATUS_COMPLETE. Then
 * DownloadManagerAct is opened and switched to its downloaded tab. The list backed by a
 * DownloadAdapter is found by walking the view tree. Its single row is checked by name and deleted
 * through the confirmation dialog. After the delete the task, its file and the list row must all
 * be gone.
 */
package com.lx.launcher.download;

import static com.lx.launcher.testing.Views.find;
import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.launcher.adapter.DownloadAdapter;
import com.lx.launcher.testing.StubServers;
import com.lx.launcher8pro2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import z.hol.info.DownloadTimeInfo;
import z.hol.net.download.DownloadApi;
import z.hol.net.download.task.DownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActTest {

    /**
     * Depth-first search for the first ListView whose adapter is a DownloadAdapter; returns null
     * if no such list exists yet.
     */
    private static ListView downloadedList(View v) {
        if (v instanceof ListView && ((ListView) v).getAdapter() instanceof DownloadAdapter) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = downloadedList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void theDownloadedTabListsAFinishedThemeAndDeletesItWithItsFile() throws Exception {
        // The download URL below must be answered by the stub server, so it starts first.
        StubServers.start();
        Application app = RuntimeEnvironment.getApplication();
        final DownloadManager manager = DownloadManager.getInstance(app);
        // The finished download is written to this path in the app's files directory, which the
        // delete must later remove.
        File file = new File(app.getFilesDir(), "2.anall");
        final long id = manager.addTask("http://themes.example/files/lime_garden.anall", new DownloadTimeInfo(2,
                "Lime Garden", "http://themes.example/pics/lime_garden.png", "4.0", 0, 0, "", file.getPath()));
        // The activity is opened only once the task is complete, so it appears in the downloaded
        // list.
        waitFor(() -> manager.getStatus(id) == DownloadApi.STATUS_COMPLETE);

        DownloadManagerAct act = Robolectric.buildActivity(DownloadManagerAct.class).setup().get();
        act.findViewById(2).performClick(); // the "downloaded" tab
        // A one-slot array lets the lambda store the list it finds, since a lambda cannot assign a
        // local variable.
        final ListView[] list = new ListView[1];
        // The tab's list may be built after the click, so the search is repeated until it finds
        // it.
        waitFor(() -> (list[0] = downloadedList(act.getWindow().getDecorView())) != null);
        assertEquals(1, list[0].getAdapter().getCount());
        // Builds the row straight from the adapter instead of waiting for the list to lay it out.
        View row = list[0].getAdapter().getView(0, null, list[0]);
        assertEquals("Lime Garden", ((TextView) row.findViewById(R.id.text_name)).getText().toString());

        // Delete shows a dialog, and nothing is removed until its OK button is pressed.
        row.findViewById(R.id.btn_delete).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Finds the dialog's button by its text, the string R.string.ok.
        find(dialog, TextView.class, act.getString(R.string.ok)).performClick();
        assertNull(manager.getTask(id));
        assertFalse(file.exists());
        assertEquals(0, list[0].getAdapter().getCount());
        // The task list must be empty afterwards, so no trace of the task remains in the manager.
        assertTrue(manager.getTasks().isEmpty());
    }
}

package z.hol.net.download.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lx.launcher.testing.StubServers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z.hol.info.DownloadTimeInfo;
import z.hol.net.download.DownloadApi;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void themeFileDownloadsAndResumesWithRangeAfterAPause() throws Exception {
        StubServers.start();
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "4.anall");
        File source = new File(System.getProperty("stub.data", "stubs/server/data"), "files/amber_sun.anall");
        final CountDownLatch firstBytes = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        final long[] resumedFrom = {-1};
        final DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        manager.addListener(new DownloadApi.DownloadListener() {
            @Override
            public void onProgress(long id, long saved, long total) {
                if (firstBytes.getCount() > 0) {
                    // pause after the first block has been written
                    manager.pause(id);
                    firstBytes.countDown();
                }
            }

            @Override
            public void onPrepared(long id, long saved, long total) {
                if (saved > 0) resumedFrom[0] = saved;
            }

            @Override
            public void onComplete(long id) {
                done.countDown();
            }
        });

        long id = manager.addTask("http://themes.example/files/amber_sun.anall",
                new DownloadTimeInfo(4, "Amber Sun", "", "4.8", 0, source.length(), "", target.getPath()));
        assertTrue(firstBytes.await(10, TimeUnit.SECONDS));
        Thread.sleep(300);
        assertEquals(DownloadApi.STATUS_PAUSED, manager.getStatus(id));
        long partial = target.length();
        assertTrue(partial > 0 && partial < source.length());

        manager.resume(id);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(DownloadApi.STATUS_COMPLETE, manager.getStatus(id));
        assertTrue(resumedFrom[0] >= partial);
        assertEquals(100, manager.getTask(id).getProgress());
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(target.toPath()));
    }
}

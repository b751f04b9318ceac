/*
 * Checks that the theme list request reaches the stub server and returns a parsed page of themes.
 * StubServers.start() must run before the request so that something answers it. The request's
 * callbacks arrive on the main looper, so Capture.await drains that looper in a loop until either
 * callback fires. The payload is then cast to a theme page and checked for one page holding one
 * free theme named "Amber Sun".
 */
package com.lx.launcher.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lansavik.general.base.http.AsyncResponseHandler;
import com.lansavik.general.base.http.ResponseResult;
import com.lx.launcher.model2.PageResult;
import com.lx.launcher.model2.ThemeInfo;
import com.lx.launcher.testing.StubServers;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeApiTest {

    /**
     * Keeps the last answer from either callback and raises done, so await can stop polling
     * whether the request worked or failed.
     */
    static class Capture extends AsyncResponseHandler {
        ResponseResult result;
        Throwable error;
        boolean done;

        @Override
        public void onSuccess(int requestId, int statusCode, Header[] headers, ResponseResult r) {
            result = r;
            done = true;
        }

        @Override
        public void onFailure(int requestId, int statusCode, Header[] headers, ResponseResult r, Throwable t) {
            error = t;
            done = true;
        }

        /**
         * Polls for at most 20000 ms, draining the main looper and sleeping 20 ms each round, then
         * fails with "no answer" if neither callback ran.
         */
        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                // Under Robolectric, posted callbacks run only when the main looper is idled, so
                // without this done would never turn true.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("no answer", done);
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void jsonThemeListComesBackOverHttps() throws Exception {
        StubServers.start();
        Capture handler = new Capture();
        // Arguments are used as they stand: 2, "hot", 1, 0 and the handler that records the
        // answer.
        ThemeApi.getInstance(RuntimeEnvironment.getApplication()).listThemes(2, "hot", 1, 0, handler);
        handler.await();
        assertNull(handler.error);
        // The payload is untyped, so the cast is unchecked; it holds only if the API parses the
        // answer into a theme page.
        PageResult<ThemeInfo> page = (PageResult<ThemeInfo>) handler.result.getPayload();
        assertEquals(1, page.pageCount);
        assertEquals(1, page.items.size());
        assertEquals("Amber Sun", page.items.get(0).getName());
        assertTrue(page.items.get(0).isFree());
    }
}

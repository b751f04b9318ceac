/*
 * Checks that destroying a BaseLineResultActivity cancels the response helper it holds, which the
 * test reads by reflection from the private lineResultHelper field.
 */
package com.lansavik.general.base.ui.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lansavik.general.base.http.ListenerResponseHandler;
import com.lansavik.general.base.http.ResponseResult;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestActivityTest {

    /**
     * A minimal concrete subclass: every callback is empty, so the activity can be built, set up
     * and destroyed without any request behaviour of its own.
     */
    public static class Listening extends BaseLineResultActivity {
        @Override protected void initViews() { }
        @Override public void onSuccess(int id, int status, Header[] headers, ResponseResult result) { }
        @Override public void onFailure(int id, int status, Header[] headers, ResponseResult result, Throwable t) { }
        @Override public void onProgress(int id, int written, int total) { }
        @Override public void onStart2(int id) { }
        @Override public void onFinish(int id) { }
        @Override public void onRetry(int id, int retryNo) { }
        @Override public void onCancel(int id) { }
    }

    static Object field(Object owner, Class<?> declaring, String name) throws Exception {
        // getDeclaredField looks only at the given class and not at its superclasses, which is why
        // the caller passes the class that declares the field.
        Field f = declaring.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void aClosedScreenCancelsItsResponseHelper() throws Exception {
        ActivityController<Listening> screen = Robolectric.buildActivity(Listening.class).setup();
        ListenerResponseHandler helper = (ListenerResponseHandler) field(screen.get(),
                BaseLineResultActivity.class, "lineResultHelper");
        assertNotNull(helper);
        // Destroy takes the activity down from the resumed state that setup reached; the helper
        // read before it must then report that it was cancelled.
        screen.destroy();
        assertTrue(helper.isCancelled());
    }
}

/*
 * Tests posting a rating and comment through ThemeCommentAct against the stub servers. A
 * signed-out attempt starts the login screen and leaves the activity open. After signing in, the
 * same comment finishes the activity and is read back from the server with ThemeApi.listComments,
 * field by field. The helper comment() builds the intent, picks the third star, types the text and
 * confirms, and it is used for both attempts.
 */
package com.lx.launcher.setting;

import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.widget.EditText;

import com.lansavik.general.base.http.AsyncResponseHandler;
import com.lansavik.general.base.http.ResponseResult;
import com.lansavik.login.ui.LoginAllFragment;
import com.lx.launcher.api.ThemeApi;
import com.lx.launcher.model2.CommentInfo;
import com.lx.launcher.model2.PageResult;
import com.lx.launcher.testing.StubServers;
import com.lx.launcher8pro2.R;

import org.apache.http.Header;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;



@RunWith(RobolectricTestRunner.class)
public class ThemeCommentActTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServers.start();
    }

    /** What ThemeMenuClickListener sends: the theme's id as a long and its name. */
    private ThemeCommentAct comment(long themeId, String text) {
        Intent intent = new Intent(app, ThemeCommentAct.class)
                .putExtra("theme_id", themeId).putExtra("theme_title", "Lime Garden");
        ThemeCommentAct act = Robolectric.buildActivity(ThemeCommentAct.class, intent).setup().get();
        // Picking the third star gives the rating of 3 that the read-back below expects from
        // getRate().
        act.findViewById(R.id.iv_star3).performClick();
        ((EditText) act.findViewById(R.id.et_write)).setText(text);
        act.findViewById(R.id.btn_confirm_text).performClick();
        return act;
    }

    @Test
    public void aCommentNeedsSignInAndThenAppearsInTheThemesComments() throws Exception {
        ThemeCommentAct refused = comment(2, "Nice colours");
        // The login start is recorded on the application, and the login page is identified by the
        // fragmentName extra rather than by the component class.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginAllFragment.class.getName(), next.getStringExtra("fragmentName"));
        // A refused attempt must leave the comment screen open.
        assertFalse(refused.isFinishing());

        StubServers.signIn("critic@mail.example", "Critic");
        final ThemeCommentAct act = comment(2, "Nice colours");
        // The test waits for the activity to finish, which signals that the signed-in comment went
        // through.
        waitFor(() -> act.isFinishing());

        final ResponseResult[] got = new ResponseResult[1];
        // Reads back the comments of the same theme id 2; any failure is rethrown as an
        // AssertionError from the callback.
        ThemeApi.getInstance(app).listComments(2, 1, new AsyncResponseHandler() {
            @Override
            public void onSuccess(int what, int status, Header[] headers, ResponseResult r) {
                got[0] = r;
            }

            @Override
            public void onFailure(int what, int status, Header[] headers, ResponseResult r, Throwable t) {
                throw new AssertionError(t);
            }
        });
        // got is filled by the success callback, so the test polls until it is set.
        waitFor(() -> got[0] != null);
        @SuppressWarnings("unchecked")
        CommentInfo first = ((PageResult<CommentInfo>) got[0].getPayload()).items.get(0);
        assertEquals("Nice colours", first.getContent());
        // The commenter name must be the display name given at sign-in, and the brand must be the
        // device model reported by Build.MODEL under Robolectric.
        assertEquals("Critic", first.getCommentName());
        assertEquals(3f, first.getRate(), 0f);
        assertEquals(Build.MODEL, first.getBrand());
    }
}

package com.lx.launcher.setting;

import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.lansavik.general.base.http.AsyncResponseHandler;
import com.lansavik.general.base.http.ResponseResult;
import com.lansavik.login.ui.CommonActivity;
import com.lansavik.login.ui.LoginAllFragment;
import com.lansavik.login.ui.LoginFragment;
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


import z.hol.net.http.HttpClient;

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
        act.findViewById(R.id.iv_star4).performClick();
        ((EditText) act.findViewById(R.id.et_write)).setText(text);
        act.findViewById(R.id.btn_confirm_text).performClick();
        return act;
    }

    private void signIn() throws Exception {
        new HttpClient().execute("http://passport.vendor.example/Register", HttpClient.buildParams(
                new String[] { "Username", "NickName", "Password" },
                new String[] { "critic@mail.example", "Critic", "secret1" }));
        Intent intent = CommonActivity.createIntent(app, LoginFragment.class.getName(), null, false);
        final CommonActivity login = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        ((EditText) login.findViewById(com.lansavik.login.R.id.username)).setText("critic@mail.example");
        ((EditText) login.findViewById(com.lansavik.login.R.id.password)).setText("secret1");
        login.findViewById(com.lansavik.login.R.id.login).performClick();
        waitFor(() -> login.isFinishing());
    }

    @Test
    public void aCommentNeedsSignInAndThenAppearsInTheThemesComments() throws Exception {
        ThemeCommentAct refused = comment(2, "Nice colours");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginAllFragment.class.getName(), next.getStringExtra("fragmentName"));
        assertFalse(refused.isFinishing());

        signIn();
        final ThemeCommentAct act = comment(2, "Nice colours");
        waitFor(() -> act.isFinishing());

        final ResponseResult[] got = new ResponseResult[1];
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
        waitFor(() -> got[0] != null);
        @SuppressWarnings("unchecked")
        CommentInfo first = ((PageResult<CommentInfo>) got[0].getPayload()).items.get(0);
        assertEquals("Nice colours", first.getContent());
        assertEquals("Critic", first.getCommentName());
    }
}

/*
 * Checks the sharing screen's two entry states, both chosen by the token in AccountStore. With a
 * token set, the screen shows nickname and user id, and a tab row starts MyShareThemeAct on the
 * page given by which_page. With an empty token, it starts the sign-in screen and finishes. Each
 * test writes the token before building the activity, because the screen reads it during setup.
 */
package com.lx.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lansavik.login.account.AccountStore;
import com.lx.launcher8pro2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyShareActTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signedInUserSeesTheirNameAndATabOpensThatListOfSharedThemes() {
        AccountStore account = AccountStore.getInstance(app);
        account.setToken("t1");
        account.setUserId("42");
        account.setNickname("Ann");
        MyShareAct act = Robolectric.buildActivity(MyShareAct.class).setup().get();
        // The label joins nickname and id in the form name(id).
        assertEquals("Ann(42)", ((TextView) act.findViewById(R.id.tv_nick)).getText().toString());

        act.findViewById(R.id.tv_notpass).performClick();
        Intent list = shadowOf(act).getNextStartedActivity();
        assertEquals(MyShareThemeAct.class.getName(), list.getComponent().getClassName());
        // The tab row passes page index 2, and the theme screen built from that Intent holds three
        // pages.
        assertEquals(2, list.getIntExtra("which_page", 0));
        MyShareThemeAct themes = Robolectric.buildActivity(MyShareThemeAct.class, list).setup().get();
        assertEquals(3, themes.pages.size());
    }

    @Test
    public void withoutSignInTheScreenOpensTheSignInAndCloses() {
        AccountStore.getInstance(app).setToken("");
        MyShareAct act = Robolectric.buildActivity(MyShareAct.class).setup().get();
        assertTrue(act.isFinishing());
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals("com.lansavik.login.ui.LoginAllFragment", next.getStringExtra("fragmentName"));
    }
}

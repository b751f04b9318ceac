/*
 * Robolectric tests of sign-in, registration and web sign-in against local stub servers started
 * once per class. The sign-in and registration screens are fragments hosted by CommonActivity and
 * built from the intent CommonActivity.createIntent makes; fields are filled by view id and submit
 * buttons clicked. Server replies arrive off the main thread, so each test waits with waitFor for
 * the activity to finish or for the latest toast. The AccountStore and PassportClient singletons
 * are reset before each test, and accounts are created on the server by a direct HTTP call before
 * signing in.
 */
package com.lansavik.login;

import static com.lx.launcher.testing.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.lansavik.login.account.AccountStore;
import com.lansavik.login.account.LoginChecker;
import com.lansavik.login.account2.PassportClient;
import com.lansavik.login.ui.ActivateFragment;
import com.lansavik.login.ui.CommonActivity;
import com.lansavik.login.ui.LoginFragment;
import com.lansavik.login.ui.RegisterFragment;
import com.lansavik.login.ui.WebLoginActivity;
import com.lx.launcher.MoreAct;
import com.lx.launcher.testing.StubServers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import z.hol.net.http.HttpClient;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServers.start();
    }

    /** The account store and the passport client are process-wide: start each test afresh. */
    @Before
    public void forgetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] { AccountStore.class, PassportClient.class }) {
            // Clearing the private static instance field drops any account or client state a
            // previous test left behind.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** An account the sign-in stand-in knows: registered on it by mail. */
    static void registerOnServer(String email, String nick, String password) {
        // buildParams pairs each name with the value at the same index, so the two arrays must
        // stay in the same order.
        new HttpClient().execute("http://passport.vendor.example/Register", HttpClient.buildParams(
                new String[] { "Username", "NickName", "Password" },
                new String[] { email, nick, password }));
    }

    static CommonActivity start(Class<?> fragment) {
        Intent intent = CommonActivity.createIntent(RuntimeEnvironment.getApplication(),
                fragment.getName(), null, false);
        // setup takes the activity through to resumed, so the hosted fragment's views can be found
        // by id when this returns.
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private CommonActivity signIn(String user, String password) {
        CommonActivity a = start(LoginFragment.class);
        type(a, R.id.username, user);
        type(a, R.id.password, password);
        // Returns right after the click: any server reply comes later, so callers wait for its
        // effect.
        a.findViewById(R.id.login).performClick();
        return a;
    }

    @Test
    public void signingInStoresTheTokenAndMoreShowsTheAccount() throws Exception {
        registerOnServer("tiler@mail.example", "Tiler", "secret1");
        final CommonActivity a = signIn("tiler@mail.example", "secret1");
        // The activity finishing marks the end of a successful sign-in; every check below depends
        // on it.
        waitFor(() -> a.isFinishing());

        assertTrue(LoginChecker.isLoggedIn(app));
        assertEquals("Tiler", AccountStore.getInstance(app).getNickname());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Index 0: the login success action must be the first broadcast the application sent in
        // this test.
        assertEquals(LoginChecker.ACTION_LOGIN_SUCCESS,
                shadowOf(app).getBroadcastIntents().get(0).getAction());

        // A MoreAct built afterwards reads the stored account: its person button shows the
        // nickname and is disabled.
        MoreAct more = Robolectric.buildActivity(MoreAct.class).setup().get();
        Button person = more.findViewById(com.lx.launcher8pro2.R.id.btn_person);
        assertEquals("Tiler", person.getText().toString());
        assertFalse(person.isEnabled());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() throws Exception {
        registerOnServer("grid@mail.example", "Grid", "secret1");
        CommonActivity a = signIn("grid@mail.example", "");
        // The empty password is refused before any request, so the toast is already there without
        // a wait.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        final CommonActivity b = signIn("grid@mail.example", "wrong-one");
        // The wrong password does go to the server, so the test polls until the account error
        // toast appears; afterwards the screen stays open and nobody is signed in.
        waitFor(() -> app.getString(R.string.toast_login_account_error)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(b.isFinishing());
        assertFalse(LoginChecker.isLoggedIn(app));
    }

    private static Fragment page(CommonActivity a, int position) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id and
        // the position, so this finds the fragment shown at a position of R.id.pager.
        return a.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.pager + ":" + position);
    }

    private static void fill(Fragment page, int id, String text) {
        ((EditText) page.getView().findViewById(id)).setText(text);
    }

    @Test
    public void registeringByMailReachesTheActivationStep() throws Exception {
        CommonActivity a = start(RegisterFragment.class);
        a.findViewById(R.id.mail_register).performClick();
        // The mail form is page 1 of the pager after the mail option is clicked; the phone form in
        // the next test is page 0.
        Fragment mail = page(a, 1);
        fill(mail, R.id.username, "new.tiler@mail.example");
        fill(mail, R.id.nickname, "New");
        fill(mail, R.id.password, "secret1");
        fill(mail, R.id.password_confirm, "secret1");
        mail.getView().findViewById(R.id.register).performClick();
        waitFor(() -> a.isFinishing());

        // Registering by mail hands over to ActivateFragment, named in the fragmentName extra; the
        // activation screen built from that intent must show the mail address.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivateFragment.class.getName(), next.getStringExtra("fragmentName"));
        CommonActivity activate = Robolectric.buildActivity(CommonActivity.class, next).setup().get();
        assertEquals("new.tiler@mail.example",
                ((android.widget.TextView) activate.findViewById(R.id.textactivate)).getText().toString());
    }

    @Test
    public void registeringByPhoneLeadsToSignInWithTheNumber() throws Exception {
        CommonActivity a = start(RegisterFragment.class);
        Fragment phone = page(a, 0);
        fill(phone, R.id.username, "13800138000");
        fill(phone, R.id.userkey, "1234");
        fill(phone, R.id.nickname, "Phone");
        fill(phone, R.id.password, "secret1");
        fill(phone, R.id.password_confirm, "secret1");
        phone.getView().findViewById(R.id.register).performClick();
        waitFor(() -> a.isFinishing());

        // Registering by phone hands over to LoginFragment instead, with the number already in the
        // username field.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), next.getStringExtra("fragmentName"));
        CommonActivity login = Robolectric.buildActivity(CommonActivity.class, next).setup().get();
        assertEquals("13800138000",
                ((EditText) login.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void onlyAPageOfTheLoginSiteGivesTheWebLoginResult() {
        Intent intent = new Intent(app, WebLoginActivity.class)
                .putExtra("url", "http://passport.example/proxy/qqlogin");
        WebLoginActivity a = Robolectric.buildActivity(WebLoginActivity.class, intent).setup().get();
        WebView web = (WebView) a.findViewById(R.id.web);
        // The bridge is the object the activity registered on the WebView under the name external,
        // so calling it here acts like a page script calling it.
        WebLoginActivity.JsBridge bridge = (WebLoginActivity.JsBridge) shadowOf(web).getJavascriptInterface("external");
        String info = "{\"userid\":\"7\",\"UserFace\":\"\",\"NickName\":\"Web\",\"msg\":\"m\"}";

        // A page on another host is started first: the user info told to the bridge then is
        // ignored and the screen stays open.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://news.example/today", null);
        bridge.tellUserInfo(info);
        assertFalse(a.isFinishing());

        // Once a page on the login site's host has started, the same info finishes the screen with
        // RESULT_OK and passes the JSON unchanged in the userinfo extra.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://passport.example/proxy/done", null);
        bridge.tellUserInfo(info);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(info, shadowOf(a).getResultIntent().getStringExtra("userinfo"));
    }
}

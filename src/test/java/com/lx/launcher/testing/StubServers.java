/*
 * Brings up the stub HTTP and HTTPS server once, and signs in through the real login screen
 * against it. start is guarded twice: it is synchronized against concurrent callers, and it checks
 * a system property, which is JVM-wide and so is seen across class loaders. Before the server is
 * built, the JDK's TLS classes are set up with only the JDK's providers registered; the removed
 * providers are put back afterwards. signIn relies on start having run, because it posts to the
 * stub's registration endpoint before opening the login activity.
 */
package com.lx.launcher.testing;

import static com.lx.launcher.testing.Waits.waitFor;

import android.widget.EditText;

import com.lansavik.login.ui.CommonActivity;
import com.lansavik.login.ui.LoginFragment;

import java.io.File;
import java.net.BindException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import z.hol.net.http.HttpClient;

import stubserver.StubServer;

/**
 * Starts stubs/server once for the test JVM (http :80, https :443 for api.themes.example). Test
 * classes of other Robolectric sandboxes share it through a system property. While another
 * process holds the ports (another build on the same machine), it waits for them.
 */
public final class StubServers {
    /**
     * Set only after both ports are bound, so a start that throws leaves it unset and the next
     * call tries again.
     */
    private static final String STARTED = "stub.server.started";
    /**
     * With one-second pauses between attempts, this allows roughly 300 binding attempts before the
     * BindException is passed on.
     */
    private static final long WAIT_MS = 300_000;

    public static synchronized void start() throws Exception {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        // Runs before the server is constructed, so its HTTPS listener starts only after this TLS
        // set-up has completed.
        warmUpJdkTls();
        // The data folder and the keystore can be overridden with the stub.data and stub.keystore
        // system properties; the defaults are relative to the working directory.
        StubServer server = new StubServer(new File(System.getProperty("stub.data", "stubs/server/data")));
        File keystore = new File(System.getProperty("stub.keystore", "target/stub-keystore.jks"));
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            try {
                server.start(80, 443, keystore);
                break;
            } catch (BindException e) {
                // Stopped before the next attempt, so whatever the failed attempt did manage to
                // open is released first.
                server.stop();
                // The deadline is checked only after a failure, so an attempt that succeeds after
                // the deadline still counts.
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        System.setProperty(STARTED, "true");
    }

    /** Registers an account on the sign-in stand-in and signs in with it on the login screen. */
    public static void signIn(String email, String nick) throws Exception {
        // Registers the account on every call with the fixed password that the form below types
        // in; the reply is not read.
        new HttpClient().execute("http://passport.vendor.example/Register", HttpClient.buildParams(
                new String[] { "Username", "NickName", "Password" }, new String[] { email, nick, "secret1" }));
        final CommonActivity login = Robolectric.buildActivity(CommonActivity.class, CommonActivity.createIntent(
                RuntimeEnvironment.getApplication(), LoginFragment.class.getName(), null, false)).setup().get();
        ((EditText) login.findViewById(com.lansavik.login.R.id.username)).setText(email);
        ((EditText) login.findViewById(com.lansavik.login.R.id.password)).setText("secret1");
        login.findViewById(com.lansavik.login.R.id.login).performClick();
        // The login activity finishing is the only sign of success awaited. A sign-in that keeps
        // the screen open ends in Waits' timeout AssertionError.
        waitFor(() -> login.isFinishing());
    }

    /**
     * Robolectric puts its own security providers first; the JDK's TLS classes then fail their
     * one-time set-up (EC groups). Set them up once with the JDK's providers alone.
     */
    private static void warmUpJdkTls() throws Exception {
        // Providers whose class lies outside the sun., com.sun., jdk. and org.jcp. packages are
        // removed and recorded in their original order.
        java.security.Provider[] all = java.security.Security.getProviders();
        java.util.List<java.security.Provider> removed = new java.util.ArrayList<>();
        for (java.security.Provider p : all) {
            String cls = p.getClass().getName();
            if (!(cls.startsWith("sun.") || cls.startsWith("com.sun.") || cls.startsWith("jdk.")
                    || cls.startsWith("org.jcp."))) {
                removed.add(p);
                java.security.Security.removeProvider(p.getName());
            }
        }
        try {
            // SunJSSE is asked for by name. init and createSSLEngine force the context's one-time
            // set-up while only the JDK's providers are registered.
            javax.net.ssl.SSLContext ssl = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(null, null, null);
            ssl.createSSLEngine();
        } finally {
            // Runs even when the TLS set-up throws. The providers are reinserted at positions 1,
            // 2, … in their recorded order, so they sit ahead of the JDK's providers again, in
            // their former relative order.
            int pos = 1;
            for (java.security.Provider p : removed) {
                java.security.Security.insertProviderAt(p, pos++);
            }
        }
    }

    private StubServers() {
    }
}

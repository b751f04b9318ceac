package com.lx.launcher.testing;

import java.io.File;
import java.net.BindException;

import stubserver.StubServer;

/**
 * Starts stubs/server once for the test JVM (http :80, https :443 for api.themes.example). Test
 * classes of other Robolectric sandboxes share it through a system property. While another
 * process holds the ports (another build on the same machine), it waits for them.
 */
public final class StubServers {
    private static final String STARTED = "stub.server.started";
    private static final long WAIT_MS = 300_000;

    public static synchronized void start() throws Exception {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        warmUpJdkTls();
        StubServer server = new StubServer(new File(System.getProperty("stub.data", "stubs/server/data")));
        File keystore = new File(System.getProperty("stub.keystore", "target/stub-keystore.jks"));
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            try {
                server.start(80, 443, keystore);
                break;
            } catch (BindException e) {
                server.stop();
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        System.setProperty(STARTED, "true");
    }

    /**
     * Robolectric puts its own security providers first; the JDK's TLS classes then fail their
     * one-time set-up (EC groups). Set them up once with the JDK's providers alone.
     */
    private static void warmUpJdkTls() throws Exception {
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
            javax.net.ssl.SSLContext ssl = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(null, null, null);
            ssl.createSSLEngine();
        } finally {
            int pos = 1;
            for (java.security.Provider p : removed) {
                java.security.Security.insertProviderAt(p, pos++);
            }
        }
    }

    private StubServers() {
    }
}

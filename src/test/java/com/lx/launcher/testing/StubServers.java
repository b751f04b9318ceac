package com.lx.launcher.testing;

import java.io.File;
import java.net.BindException;

import stubserver.StubServer;

/** Starts stubs/server once for the test JVM (http :80, https :443 for api.themes.example). */
public final class StubServers {
    private static StubServer server;

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            warmUpJdkTls();
            StubServer s = new StubServer(new File(System.getProperty("stub.data", "stubs/server/data")));
            try {
                s.start(80, 443, new File(System.getProperty("stub.keystore", "target/stub-keystore.jks")));
            } catch (BindException e) {
                // already started by another class loader of this JVM; it serves the same data
                System.err.println("stub server: port taken, using the running one (" + e + ")");
            }
            server = s;
        }
        return server;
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

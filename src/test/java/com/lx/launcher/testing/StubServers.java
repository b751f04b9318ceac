package com.lx.launcher.testing;

import java.io.File;
import java.net.BindException;

import stubserver.StubServer;

/** Starts stubs/server once for the test JVM (http :80, https :443 for api.themes.example). */
public final class StubServers {
    private static StubServer server;

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            StubServer s = new StubServer(new File(System.getProperty("stub.data", "stubs/server/data")));
            try {
                s.start(80, 443, new File(System.getProperty("stub.keystore", "target/stub-keystore.jks")));
            } catch (BindException e) {
                // already started by another class loader of this JVM; it serves the same data
            }
            server = s;
        }
        return server;
    }

    private StubServers() {
    }
}

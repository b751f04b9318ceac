package com.lx.launcher.license;

/**
 * Stand-in for the licence server the launcher's licence check asks (a Play-licensing style
 * server that can't be had here). It always refuses: every request is answered NOT_LICENSED,
 * whatever package, version or time it names.
 */
public class LicenseServer {
    /** The server's answers. */
    public static final int LICENSED = 0x0100;
    public static final int NOT_LICENSED = 0x0231;

    /** Answers a licence request for the package at the version. */
    public static int verify(String packageName, int versionCode, long nonce) {
        return NOT_LICENSED;
    }
}

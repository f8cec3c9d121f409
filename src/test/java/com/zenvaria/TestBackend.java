/*
 * Routes the JVM's plain-HTTP traffic through a backend server on loopback, starting that server
 * only on the first call.
 */
package com.zenvaria;

import backend.BackendServer;

/**
 * Points a test at the backend stand-in: starts it once per JVM on a free port (the port is kept
 * in the system property "backend.port", which every Robolectric sandbox sees) and sets the JVM's
 * http.proxyHost/http.proxyPort to it, so the app's requests to http://www.backend.example reach it.
 */
public class TestBackend {

    /**
     * synchronized so that two callers cannot both see the property missing and start two servers.
     */
    public static synchronized void use() {
        if (System.getProperty("backend.port") == null) {
            System.setProperty("backend.port", String.valueOf(BackendServer.start(0).getPort()));
        }
        // Set on every call, so a port that another test swapped in is reset to the shared
        // backend's.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty("backend.port"));
    }
}

package com.lorvono.ydmerge;

import java.io.IOException;
import java.io.UncheckedIOException;

import server.BackendServer;

/**
 * The backend stand-in for the tests: one per Robolectric sandbox, on a free port. The app's one
 * setting (system property ydmerge.server) points at it; call get() before anything loads
 * api.ApiConstants in the sandbox (a test's @Before is early enough).
 */
public final class Backend {
    private static BackendServer server;

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("ydmerge.server", server.getBaseUrl());
        }
        return server;
    }
}

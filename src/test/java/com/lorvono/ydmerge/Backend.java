package com.lorvono.ydmerge;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;

import app.common.NetworkUtils;
import server.BackendServer;

/**
 * The backend stand-in for the tests: one per Robolectric sandbox, on a free port. The app's one
 * setting (system property ydmerge.server) points at it; call get() before anything loads
 * api.ApiConstants in the sandbox (a test's @Before is early enough).
 * Each test runs in a new Application, as a new launch of the app would, so what the previous test
 * left in the process is dropped: the EventBus subscribers of its screens (Robolectric doesn't
 * destroy them) and the ConnectivityManager NetworkUtils cached from its Application.
 */
public final class Backend {
    private static BackendServer server;
    private static Application application;

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("ydmerge.server", server.getBaseUrl());
        }
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            try {
                Field bus = EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
                NetworkUtils.connectivityManager = null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}

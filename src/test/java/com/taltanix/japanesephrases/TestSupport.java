package com.taltanix.japanesephrases;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import stub.server.AppServer;

/** Shared by the tests: the server stand-in on a free loopback port, and waiting on the app's threads. */
public class TestSupport {

    /** Starts the server stand-in (a fresh one each time) and points the app at it. */
    public static int startServer(File sampleFiles) throws Exception {
        int port = AppServer.start(0, sampleFiles);
        System.setProperty("app.server.url", "http://127.0.0.1:" + port);
        System.setProperty("app.files.url", "http://127.0.0.1:" + port + "/files/");
        return port;
    }

    /** Runs the main looper until the condition holds (replies arrive from the app's network threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

package com.calrorix.holanovel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrorix.holanovel.api.ApiRepository;

import java.util.function.BooleanSupplier;

import server.BookServer;

/** Starts a fresh book server stand-in on a loopback port and lets the main looper run. */
public final class TestSupport {

    private TestSupport() {
    }

    /** A new server for each test, with the app's base URL pointed at it. */
    public static BookServer startServer() {
        try {
            BookServer server = BookServer.start(0);
            ApiRepository.baseUrl = "http://127.0.0.1:" + server.port() + "/";
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; false after ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10_000);
    }

    /** Runs the main looper for a while, for background calls whose end shows nothing. */
    public static void settle() {
        waitFor(() -> false, 500);
    }

    private static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}

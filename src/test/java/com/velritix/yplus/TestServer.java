package com.velritix.yplus;

import android.os.Looper;

import com.velritix.yplus.server.YplusServer;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/**
 * Test helper: a fresh backend stand-in for each test on a free loopback port (NetUrl reaches it
 * through the yplus.host property), and a wait that runs the main looper until an answer is in.
 */
public final class TestServer {
    private static YplusServer server;

    private TestServer() {
    }

    public static synchronized YplusServer server() {
        if (server != null) server.stop();
        server = new YplusServer();
        System.setProperty("yplus.host", "http://127.0.0.1:" + server.start(0) + "/");
        return server;
    }

    /** Idles the main looper until done holds or about 10 s pass; returns done's last answer. */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}

package com.cucumber.clashroyaleguide;

import static org.junit.Assert.fail;

import com.cucumber.stubs.StubServer;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/**
 * Shared by the tests: the stand-in servers, and waiting for work that ends on the main thread.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startServer() {
        StubServer.start(".");
    }

    /** The running stand-in server's data, for a test to change and put back. */
    public static JsonObject stubData() throws Exception {
        Field data = StubServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JsonObject) data.get(null);
    }

    /**
     * Runs the main looper until the condition holds (background loads post their results to it),
     * for at most ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not reached in time");
    }
}

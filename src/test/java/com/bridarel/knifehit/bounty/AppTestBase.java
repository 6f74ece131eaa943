package com.bridarel.knifehit.bounty;

import static org.junit.Assert.fail;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.GameServer;

/**
 * Tests run inside the app as the manifest joins it, against a fresh server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKnifeApp.class)
public abstract class AppTestBase {

    public static GameServer server() {
        return TestKnifeApp.server;
    }

    /**
     * Runs the main looper until the condition holds: server replies arrive on other threads.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}

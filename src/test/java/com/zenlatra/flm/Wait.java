/*
 * Polls the condition, sleeping 20 ms and then idling the main looper between checks, and fails
 * the test once 15 seconds of wall time have passed.
 */
package com.zenlatra.flm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the paused main looper until a network answer has been applied.
 */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the app");
            }
            try {
                // The real sleep gives background threads time to post their results before the
                // looper is drained.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

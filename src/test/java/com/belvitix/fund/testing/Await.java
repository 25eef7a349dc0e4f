/*
 * Polls a condition while running the main looper, for answers that come from other threads and
 * post their results there. Each round idles the looper, tests the condition and sleeps 20 ms.
 * Over the 60-second limit that is about 3000 checks, after which the call fails and names what it
 * waited for.
 */
package com.belvitix.fund.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: network answers arrive on other threads. */
public final class Await {
    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) {
        // The deadline is checked only after the condition fails, so a condition that is already
        // true returns even when late.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so the runner can still see the
                // thread was interrupted.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}

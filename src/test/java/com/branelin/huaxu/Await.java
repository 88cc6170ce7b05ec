package com.branelin.huaxu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for the results of network calls: they arrive on OkHttp threads and are posted to the main
 * looper, so the looper is idled until the expected state appears.
 */
public final class Await {

    public static final long TIMEOUT_MS = 30000;

    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) {
        // Runs whatever the network threads have posted to the main looper so far.
        poll(what, condition, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    /**
     * Like until, but each round also moves the main looper's clock on by 50 ms, so that
     * animations, transitions and delayed messages (on the main and the background loopers) run.
     */
    public static void untilAnimated(String what, BooleanSupplier condition) {
        poll(what, condition, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)));
    }

    /** Runs step, then checks the condition, every 20 ms until it holds or the time is up. */
    private static void poll(String what, BooleanSupplier condition, Runnable step) {
        // Wall-clock time, because untilAnimated moves the looper's clock itself, and the network
        // threads run in real time.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // The step comes first, so a result already posted passes without a sleep.
            step.run();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is always checked once more after the last step before timing out.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}

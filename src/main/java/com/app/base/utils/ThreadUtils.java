package com.app.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs tasks on the main thread, grouped by an id so a screen can drop the ones still pending.
 */
public class ThreadUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * id must not be null, because intern is called on it.
     */
    public static void postDelayed(String id, Runnable task, long delayMillis) {
        // The interned id is the handler token, so equal ids share one token
        handler.postAtTime(task, id.intern(), SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * Drops every task of the id that has not run yet.
     */
    public static void cancel(String id) {
        // Only tasks posted with an equal id are removed; a task already running finishes.
        handler.removeCallbacksAndMessages(id.intern());
    }
}

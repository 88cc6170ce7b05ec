package com.app.base.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Background jobs that fill media caches, such as the thumbnails of a video, kept by id until the
 * screen that started them clears them.
 */
public class MediaCache {
    /**
     * One thread runs jobs in submit order, so a long job delays all that follow.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Guarded by the class lock. Futures of finished jobs are kept until clear is called.
     */
    private static final Map<String, List<Future<?>>> jobs = new HashMap<>();

    public static synchronized void execute(String id, Runnable job) {
        List<Future<?>> list = jobs.get(id);
        if (list == null) {
            list = new ArrayList<>();
            jobs.put(id, list);
        }
        list.add(executor.submit(job));
    }

    /**
     * Cancels the jobs of the id; a running one is interrupted when mayInterruptIfRunning is set.
     */
    public static synchronized void clear(String id, boolean mayInterruptIfRunning) {
        // Removing first means jobs submitted later under the id start a new list.
        List<Future<?>> list = jobs.remove(id);
        if (list == null) {
            return;
        }
        for (Future<?> job : list) {
            // Cancelling an already finished job does nothing.
            job.cancel(mayInterruptIfRunning);
        }
    }
}

/*
 * A static executor that starts submitted tasks in submission order on a fixed number of named
 * threads and releases them when idle.
 */
package com.belvitix.lib.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared pool for background work (uploads, file jobs): a thread per CPU core, idle threads
 * end after 30 s.
 */
public class ThreadPoolManager {

    /**
     * At least two threads, even on a single-core device; eight cores give eight threads.
     */
    private static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    private static final ExecutorService EXECUTOR;

    static {
        // Core size equals maximum size and the queue is unbounded. Tasks beyond POOL_SIZE
        // therefore wait in the queue and are never rejected for capacity.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "ThreadPoolManager #" + mCount.getAndIncrement());
            }
        });
        // Lets even core threads end after the 30 s idle time, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;
    }

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }
}

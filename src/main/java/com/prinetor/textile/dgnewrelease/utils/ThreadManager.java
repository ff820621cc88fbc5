/*
 * Lazily builds one three-thread fixed pool behind a small wrapper and hands the same wrapper to
 * every caller; the synchronized getter keeps two threads from each creating a pool.
 */
package com.prinetor.textile.dgnewrelease.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work such as downloads.
 */
public class ThreadManager {
    private static ThreadPoolProxy threadPollProxy;

    public static synchronized ThreadPoolProxy getThreadPollProxy() {
        if (threadPollProxy == null) {
            threadPollProxy = new ThreadPoolProxy(Executors.newFixedThreadPool(3));
        }
        return threadPollProxy;
    }

    public static class ThreadPoolProxy {
        private final ExecutorService executor;

        ThreadPoolProxy(ExecutorService executor) {
            this.executor = executor;
        }

        public void execute(Runnable task) {
            // While all three threads are busy, further tasks wait in the pool's queue.
            executor.execute(task);
        }
    }
}

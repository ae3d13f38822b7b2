/*
 * Hands background work to one lazily created fixed pool of three threads, shared through a static
 * field.
 */
package com.zaltevia.app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadManager {

    private static ThreadPollProxy sThreadPollProxy;

    /**
     * Synchronized so two first callers cannot each create a pool.
     */
    public static synchronized ThreadPollProxy getThreadPollProxy() {
        if (sThreadPollProxy == null) {
            sThreadPollProxy = new ThreadPollProxy(3);
        }
        return sThreadPollProxy;
    }

    public static class ThreadPollProxy {
        private final ExecutorService mExecutor;

        ThreadPollProxy(int size) {
            mExecutor = Executors.newFixedThreadPool(size);
        }

        public void executeOnSubThread(Runnable runnable) {
            // While three tasks are running, new ones wait in the pool's unbounded queue.
            mExecutor.execute(runnable);
        }
    }
}

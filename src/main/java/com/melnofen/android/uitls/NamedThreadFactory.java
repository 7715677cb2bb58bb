/*
 * Each call builds a new, unstarted thread whose name is the pool name plus a counter.
 */
package com.melnofen.android.uitls;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread after the pool: "MatchList-home-1", "MatchList-home-2", ...
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    /**
     * incrementAndGet gives the first thread 1, and does it atomically, so concurrent calls never
     * repeat a suffix.
     */
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}

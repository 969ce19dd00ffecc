package com.qualeza.bloodsugar2.common.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids unique within this run of the app.
 */
public final class IdUtil {
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private IdUtil() {
    }

    public static int nextId() {
        return NEXT.getAndIncrement();
    }
}

package com.mivavia.project.util;

/**
 * Drops repeats: isSingle answers true when called again within MIN_DELAY of the last pass.
 */
public class SingleClick {
    private static final long MIN_DELAY = 1000;
    private static long lastTime;

    public static synchronized boolean isSingle() {
        long now = System.currentTimeMillis();
        if (now - lastTime < MIN_DELAY) {
            return true;
        }
        lastTime = now;
        return false;
    }
}

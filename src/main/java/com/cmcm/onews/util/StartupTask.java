/*
 * Records the time the startup work ran in a volatile field, so a write from the background thread
 * is visible to other threads.
 */
package com.cmcm.onews.util;

/**
 * Work run once on the background thread after startup; records when it ran.
 */
public class StartupTask {

    private static volatile long executedAt;

    public static void execute() {
        executedAt = System.currentTimeMillis();
    }
}

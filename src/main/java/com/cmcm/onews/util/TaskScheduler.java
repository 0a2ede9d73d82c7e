/*
 * A singleton that only sets a volatile started flag, visible across threads; calling start again
 * changes nothing.
 */
package com.cmcm.onews.util;

/**
 * Periodic background tasks; started once from the main process's delayed startup work.
 */
public class TaskScheduler {

    private static final TaskScheduler instance = new TaskScheduler();
    private volatile boolean started;

    public static TaskScheduler getInstance() {
        return instance;
    }

    public void start() {
        started = true;
    }
}

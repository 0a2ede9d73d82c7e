/*
 * Runs posted Runnables one after another on a single HandlerThread that starts when the class is
 * first used.
 */
package com.cmcm.onews.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one background thread startup work is posted to.
 */
public class BackgroundThread {

    private static final HandlerThread thread = new HandlerThread("onews-background");
    private static final Handler handler;

    static {
        // The thread must start before getLooper, which returns null for a thread that was never
        // started.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}

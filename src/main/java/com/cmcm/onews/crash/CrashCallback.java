/*
 * Reports an uncaught exception by logging it at error level with the thread's name and the stack
 * trace; this method itself neither rethrows nor ends the process.
 */
package com.cmcm.onews.crash;

import android.content.Context;
import android.util.Log;

import com.cleanmaster.base.crash.CrashReportCallback;

/**
 * Called by the crash handler for an uncaught exception; logs it.
 */
public class CrashCallback implements CrashReportCallback {

    private final Context context;

    public CrashCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onCrash(Thread thread, Throwable throwable) {
        // Passing the throwable as the third argument makes Log print its stack trace.
        Log.e("CrashCallback", "uncaught exception in " + thread.getName(), throwable);
    }
}

/*
 * Stand-in for the maker's crash library, which no registry serves: a small uncaught-exception
 * handler that calls the callback, then hands the exception on to the handler installed before.
 */
package com.cleanmaster.base.crash;

import android.content.Context;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final MyCrashHandler instance = new MyCrashHandler();
    private static CrashReportCallback callback;
    private Thread.UncaughtExceptionHandler previous;

    public static void initCrashHandler(CrashReportCallback cb) {
        callback = cb;
    }

    public static MyCrashHandler getInstance() {
        return instance;
    }

    public void register(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (callback != null) {
            callback.onCrash(thread, throwable);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}

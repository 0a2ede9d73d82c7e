/*
 * Stand-in for the crash library's callback interface, which no registry serves.
 */
package com.cleanmaster.base.crash;

public interface CrashReportCallback {
    void onCrash(Thread thread, Throwable throwable);
}

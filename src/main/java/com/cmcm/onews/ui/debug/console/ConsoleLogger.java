/*
 * Formats one log line and appends it to the given console, e.g. code 504 and "timeout" become
 * "[504] timeout".
 */
package com.cmcm.onews.ui.debug.console;

public class ConsoleLogger {

    /** Adds "[code] msg" to the console. */
    public static void log(ConsoleManager.Console console, String msg, int code) {
        console.add("[" + code + "] " + msg);
    }
}

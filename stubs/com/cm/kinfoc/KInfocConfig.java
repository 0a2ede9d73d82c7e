/*
 * Stand-in for the analytics client's configuration, which no registry serves.
 */
package com.cm.kinfoc;

public class KInfocConfig {

    public static boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
    }
}

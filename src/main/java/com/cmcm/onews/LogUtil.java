/*
 * Static logging entry points with empty bodies, so every message passed in is dropped; it also
 * exposes a public static raw HashMap.
 */
package com.cmcm.onews;

import java.util.HashMap;

public class LogUtil {

    public static HashMap map = new HashMap();

    public static void logDebug(String msg) {
    }

    public static void logInfo(String msg) {
    }

    public static void logWarn(String msg) {
    }

    public static void logError(String msg) {
    }

}

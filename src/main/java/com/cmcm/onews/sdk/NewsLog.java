/*
 * Holds a static debug flag and a tagged, info-level logging helper over android.util.Log.
 */
package com.cmcm.onews.sdk;

import android.util.Log;

public class NewsLog {

    public static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}

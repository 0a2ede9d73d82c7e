/*
 * Creates a named folder under the app's cache directory when it is missing and keeps it in a
 * static for the process.
 */
package com.cmcm.onews.bitmapcache;

import android.content.Context;

import java.io.File;

/**
 * The app's folder under the cache dir.
 */
public class CacheDirs {

    private static File dir;

    public static void init(Context context, String name) {
        dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
    }
}

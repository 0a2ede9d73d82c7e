/*
 * Caches display metrics in public static fields, which hold zero until update first runs.
 */
package com.cmcm.onews.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and density, re-read on start and after configuration changes.
 */
public class ScreenUtils {

    public static int width;
    public static int height;
    public static float density;

    public static void update(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel sizes follow the current orientation, so width and height swap after a rotation
        // until update runs again.
        width = dm.widthPixels;
        height = dm.heightPixels;
        density = dm.density;
    }
}

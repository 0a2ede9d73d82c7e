/*
 * Builds a process-wide LRU of bitmaps keyed by string, with its capacity and each entry's size
 * both counted in kilobytes.
 */
package com.cmcm.onews.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmap cache, an eighth of the heap, sized in kilobytes.
 */
public class BitmapCache {

    private static LruCache<String, Bitmap> cache;

    public static void init(Context context) {
        // With a 256 MB heap limit this gives 262144 KB / 8 = 32768 KB of capacity.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Integer division rounds down, so a bitmap under 1 KB counts as 0 toward the
                // limit.
                return bitmap.getByteCount() / 1024;
            }
        };
    }
}

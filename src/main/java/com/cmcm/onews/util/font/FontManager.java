/*
 * Loads the font asset fonts/onews.ttf into a Typeface on the first request and hands the same
 * instance to every later caller.
 */
package com.cmcm.onews.util.font;

import android.content.Context;
import android.graphics.Typeface;

/** The app's one font, loaded from assets once and cached. */
public class FontManager {
    public static final String FONT_ASSET = "fonts/onews.ttf";
    private static final FontManager INSTANCE = new FontManager();
    private Typeface typeface;

    public static FontManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two first callers don't both load the asset; the context matters only on
     * that first call.
     */
    public synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT_ASSET);
        }
        return typeface;
    }
}

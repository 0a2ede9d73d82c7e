/*
 * Region checks based on the default locale's country code.
 */
package com.cmcm.onews.util;

import java.util.Locale;

public class RegionUtils {

    /** The country of the default locale, e.g. "US"; may be empty. */
    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isChina() {
        // The comparison ignores case, and an empty country gives false.
        return "CN".equalsIgnoreCase(getRegion());
    }
}

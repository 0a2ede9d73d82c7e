/*
 * Reads one boolean setting, "feature_on", from the private "onews_app_settings" preferences; each
 * getInstance call makes a new wrapper.
 */
package com.cmcm.onews.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * User settings the SDK asks about through its SettingProvider.
 */
public class AppSettings {

    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        // Using the application context keeps the wrapper from holding on to an activity passed
        // in.
        prefs = context.getApplicationContext().getSharedPreferences("onews_app_settings", Context.MODE_PRIVATE);
    }

    /** Cheap: the preferences object behind it is cached by the framework. */
    public static AppSettings getInstance(Context context) {
        return new AppSettings(context);
    }

    public boolean isFeatureOn() {
        // False until something writes the key, as the tests do through the same file name.
        return prefs.getBoolean("feature_on", false);
    }
}

/*
 * Reads news settings from the private "onews_settings" preferences file; loadSettings wraps the
 * stored mode in an immutable Settings value, and isDisabled reads the disabled flag.
 */
package com.cmcm.onews.configmanger;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * News settings read from preferences: the config mode and whether the news service is disabled.
 */
public class NewsConfigManager {

    private final SharedPreferences prefs;

    private NewsConfigManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("onews_settings", Context.MODE_PRIVATE);
    }

    /** Cheap: the preferences object behind it is cached by the framework. */
    public static NewsConfigManager getInstance(Context context) {
        return new NewsConfigManager(context);
    }

    public Settings loadSettings(Context context) {
        // A mode that was never stored reads as 0.
        return new Settings(prefs.getInt("mode", 0));
    }

    public boolean isDisabled() {
        // Defaults to false, so the service counts as enabled until the flag is written.
        return prefs.getBoolean("disabled", false);
    }

    /**
     * A snapshot of the mode at load time; a later preference change needs a new loadSettings
     * call.
     */
    public static class Settings {
        private final int mode;

        Settings(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }
}

/*
 * Wraps the private "onews_config" preferences file for a single icon URL: getIconUrl reads it,
 * giving an empty string when none was stored, and setIconUrl writes it.
 */
package com.cmcm.onews.configmanger;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App preferences; holds the icon URL the SDK reads and writes.
 */
public class ConfigPrefs {

    private final SharedPreferences prefs;

    private ConfigPrefs(Context context) {
        // The application context is used so the instance never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("onews_config", Context.MODE_PRIVATE);
    }

    /** Cheap: the preferences object behind it is cached by the framework. */
    public static ConfigPrefs getInstance(Context context) {
        return new ConfigPrefs(context);
    }

    public String getIconUrl() {
        return prefs.getString("icon_url", "");
    }

    /** The flag and the source byte come from the SDK's call; only the URL is kept. */
    public void setIconUrl(String url, boolean flag, byte source) {
        // apply writes to disk in the background, but readers of the same preferences see the new
        // value at once.
        prefs.edit().putString("icon_url", url).apply();
    }
}

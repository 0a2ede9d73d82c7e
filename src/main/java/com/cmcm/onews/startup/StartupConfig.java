/*
 * Snapshots the stored launch count when loaded; apply writes that snapshot plus one back to the
 * private "onews_startup" preferences.
 */
package com.cmcm.onews.startup;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Startup settings kept in preferences: how many times the app has started.
 */
public class StartupConfig {

    private final SharedPreferences prefs;
    private final int launchCount;

    private StartupConfig(SharedPreferences prefs) {
        this.prefs = prefs;
        // The count is read only once, so repeated apply calls on the same config all write the
        // same value: a loaded 3 becomes 4 each time.
        this.launchCount = prefs.getInt("launch_count", 0);
    }

    public static StartupConfig load(Context context) {
        return new StartupConfig(context.getSharedPreferences("onews_startup", Context.MODE_PRIVATE));
    }

    /** Records this start. */
    public static void apply(StartupConfig config) {
        config.prefs.edit().putInt("launch_count", config.launchCount + 1).apply();
    }
}

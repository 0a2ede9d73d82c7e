/*
 * Stand-in for the config loader library, which no registry serves; the server is absent.
 */
package com.cmcm.config;

import android.content.Context;

public class ConfigLoader {

    private static ConfigLoader instance;
    public volatile boolean loaded;

    public static synchronized ConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    public void load() {
        loaded = true;
    }
}

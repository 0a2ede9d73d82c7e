/*
 * Stand-in for the Flurry analytics library, which no registry serves. Building it only records
 * the key; nothing is sent.
 */
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

    public static String apiKey;

    public static class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        /**
         * In this stub, build only stores the key and never reads logEnabled, unlike Flurry, whose
         * build starts the agent with that key and log setting.
         */
        public void build(Context context, String key) {
            apiKey = key;
        }
    }
}

/*
 * Stand-in for the cloud config loader, which no registry serves; the server is absent, so
 * loading only records that it ran.
 */
package com.cmcm.cloud;

public class CloudConfigLoader {

    public static volatile boolean loaded;

    public static void load() {
        loaded = true;
    }
}

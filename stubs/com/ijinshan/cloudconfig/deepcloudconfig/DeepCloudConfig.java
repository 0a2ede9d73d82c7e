/*
 * Stand-in for the deep cloud config, which no registry serves; the server is absent.
 */
package com.ijinshan.cloudconfig.deepcloudconfig;

public class DeepCloudConfig {

    private static final DeepCloudConfig instance = new DeepCloudConfig();
    public volatile boolean loaded;

    public static DeepCloudConfig getInstance() {
        return instance;
    }

    public void load() {
        loaded = true;
    }
}

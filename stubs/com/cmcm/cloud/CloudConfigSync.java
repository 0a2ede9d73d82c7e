/*
 * Stand-in for the cloud config sync, which no registry serves; the server is absent.
 */
package com.cmcm.cloud;

public class CloudConfigSync {

    private static final CloudConfigSync instance = new CloudConfigSync();
    public volatile boolean started;

    public static CloudConfigSync getInstance() {
        return instance;
    }

    public void start() {
        started = true;
    }
}

/*
 * Stand-in for the service-process cloud config init, which no registry serves; the server is
 * absent.
 */
package com.ijinshan.cloudconfig.init;

import android.content.Context;

public class CloudConfigInit {

    public static volatile Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}

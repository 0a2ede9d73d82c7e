/*
 * A service with no binding interface, started through start; onBind returns null, so clients can
 * start it but not bind to it.
 */
package com.cmcm.onews.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The news service; the manifest runs it in the ":service" process.
 */
public class ONewsService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, ONewsService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

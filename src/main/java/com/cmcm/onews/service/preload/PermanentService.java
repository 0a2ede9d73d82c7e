/*
 * A bare started service. start sends startService for it from any context, and onBind returning
 * null refuses binds.
 */
package com.cmcm.onews.service.preload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service started in every process of the app to keep it alive.
 */
public class PermanentService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, PermanentService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

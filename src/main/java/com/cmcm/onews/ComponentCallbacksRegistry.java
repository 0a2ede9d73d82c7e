/*
 * Records, in a WeakHashMap, the ComponentCallbacks registered on MainEntry whose class names pass
 * MainEntry.isReleasableCallback, so that unregisterAll can later unregister them in one sweep.
 * Weak keys mean that recording a callback does not keep it alive, and each value is a CrashInfo
 * that captures the stack of the registering call.
 */
package com.cmcm.onews;

import android.app.ApplicationErrorReport;
import android.content.ComponentCallbacks;
import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

class ComponentCallbacksRegistry {

    // For WeakReferences
    private WeakHashMap<ComponentCallbacks, ApplicationErrorReport.CrashInfo> callbackMap = new WeakHashMap<>();

    static ComponentCallbacksRegistry instance = new ComponentCallbacksRegistry();

    /**
     * True only while unregisterAll runs. Register and unregister then do nothing, so when
     * MainEntry routes the context's unregister call back into unregister, the map being iterated
     * is not modified.
     */
    private boolean clearing = false;

    private ComponentCallbacksRegistry() {
    }


    public void register(ComponentCallbacks callback) {
        Throwable throwable = new Throwable("Callback registered here.");
        ApplicationErrorReport.CrashInfo crashInfo = new ApplicationErrorReport.CrashInfo(throwable);

        if (!clearing && MainEntry.isReleasableCallback(callback.getClass().getName())) {
            callbackMap.put(callback, crashInfo);
        }
    }

    public void unregister(ComponentCallbacks callback) {
        if (!clearing) {
            callbackMap.remove(callback);
        }
    }

    public void unregisterAll(Context context) {
        clearing = true;
        Set<Map.Entry<ComponentCallbacks, ApplicationErrorReport.CrashInfo>> callbacks = callbackMap.entrySet();
        for (Map.Entry<ComponentCallbacks, ApplicationErrorReport.CrashInfo> set : callbacks) {
            ComponentCallbacks cb = set.getKey();
            if ( cb != null )
            {
                try {
                    context.unregisterComponentCallbacks(cb);
                } catch (Exception e) {
                	e.printStackTrace();
                }
            }
        }
        callbackMap.clear();
        clearing = false;
    }
}

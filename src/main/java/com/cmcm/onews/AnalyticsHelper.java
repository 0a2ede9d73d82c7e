/*
 * Lazily creates one shared instance whose initAppsFlyer, posted to a background thread by
 * MainEntry.onCreate, passes the application, a key string, a currency code, several flags and the
 * device id to the n.a() object.
 */
package com.cmcm.onews;

import com.appsflyer.n;
import com.cmcm.onews.util.DeviceUtils;

public class AnalyticsHelper{
    
    private static AnalyticsHelper instance = null;
    public static final AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }
    
    public void initAppsFlyer() {
        n.a().a(MainEntry.getInstance(), "APPSFLYER_DEV_KEY_PLACEHOLDER");
        n.a().b("CNY");
        n.a().c(false);
        n.a().b(true);
        n.a().a(DeviceUtils.getDeviceId(MainEntry.getContext()));
        n.a().a(false);
    }

}

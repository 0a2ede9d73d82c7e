/*
 * A ComponentCallbacks class named to match an entry in MainEntry's releasableCallbackClasses.
 * lowMemory counts onLowMemory calls, which lets a test see whether callbacks still reach it;
 * configuration changes are ignored.
 */
package org.chromium.android_webview;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * Test fixture: named like the WebView's callbacks, which MainEntry's releasableCallbackClasses
 * lists.
 */
public class AwContents {
    public static class AwComponentCallbacks implements ComponentCallbacks {
        public int lowMemory;

        @Override
        public void onConfigurationChanged(Configuration c) {
        }

        @Override
        public void onLowMemory() {
            lowMemory++;
        }
    }
}

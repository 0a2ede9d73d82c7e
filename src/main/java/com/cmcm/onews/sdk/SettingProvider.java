/*
 * Host answer to whether the setting is enabled, read by the SDK.
 */
package com.cmcm.onews.sdk;

public interface SettingProvider {
    boolean isSettingEnabled();
}

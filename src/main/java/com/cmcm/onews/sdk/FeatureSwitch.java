/*
 * A single on-off flag that the SDK reads from the host.
 */
package com.cmcm.onews.sdk;

public interface FeatureSwitch {
    boolean isEnabled();
}

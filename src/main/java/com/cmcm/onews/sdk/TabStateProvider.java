/*
 * A host-kept flag, both written and read, for whether the first tab is current.
 */
package com.cmcm.onews.sdk;

public interface TabStateProvider {
    void setFirstTab(boolean isFirstTab);
    boolean isFirstTab();
}

/*
 * Stand-in for the maker's tab state library, which no registry serves: it holds its flags.
 */
package com.cmcm.state;

public class TabState {

    private static final TabState instance = new TabState();
    private volatile boolean firstTab = true;
    private volatile boolean featureEnabled;

    public static TabState getInstance() {
        return instance;
    }

    public void setFirstTab(boolean value) {
        firstTab = value;
    }

    public boolean isFirstTab() {
        return firstTab;
    }

    public void setFeatureEnabled(boolean value) {
        featureEnabled = value;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }
}

/*
 * Callbacks a ScrollFrameLayout makes while it owns a downward drag.
 */
package com.cmcm.onews.ui.widget;

/** Told by a ScrollFrameLayout about a downward drag that scrolls the content back. */
public interface ScrollListener {
    /** Drag distance as a fraction of the layout's height. */
    void onScrollProgress(float progress);

    /**
     * Called once when a started drag is released or cancelled, and never for a gesture that did
     * not start a drag.
     */
    void onScrollReset();

    /** Whether a downward drag may start now. */
    boolean canScrollBack();
}

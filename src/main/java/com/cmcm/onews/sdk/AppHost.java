/*
 * Host callbacks for the icon URL, for releasing callbacks, and for the enabled check.
 */
package com.cmcm.onews.sdk;

import android.content.Context;

public interface AppHost {
    String getIconUrl(Context context);
    void setIconUrl(Context context, String iconUrl);
    void releaseCallbacks();
    boolean isEnabled();
}

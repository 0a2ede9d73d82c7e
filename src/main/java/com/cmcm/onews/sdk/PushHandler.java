/*
 * Host callback that is handed a push's mode and raw data to act on.
 */
package com.cmcm.onews.sdk;

import android.content.Context;

public interface PushHandler {
    void handlePush(Context context, int mode, String pushData);
}

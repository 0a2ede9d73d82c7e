/*
 * Host callback that opens the subscribe list for a given channel.
 */
package com.cmcm.onews.sdk;

import android.content.Context;

import com.cmcm.onews.model.ONewsChannel;

public interface SubscribeListLauncher {
    void openSubscribeList(Context context, ONewsChannel channel);
}

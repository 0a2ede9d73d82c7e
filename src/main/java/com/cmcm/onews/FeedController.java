/*
 * Ties a connectivity receiver to one NewsActivity: the constructor registers it on the activity
 * for the connectivity-change broadcast, handleBroadcast reloads that activity, and destroy
 * unregisters it, so destroy belongs once, after construction.
 */
package com.cmcm.onews;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cmcm.onews.ui.NewsActivity;

/**
 * Reloads the main screen when connectivity changes, for as long as its NewsActivity lives.
 */
public class FeedController {
    private final NewsActivity activity;
    private final FeedControllerReceiver receiver = new FeedControllerReceiver(this);

    public FeedController(NewsActivity activity) {
        this.activity = activity;
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Called from the activity's onDestroy. */
    public void destroy() {
        activity.unregisterReceiver(receiver);
    }

    void handleBroadcast() {
        activity.reload();
    }
}

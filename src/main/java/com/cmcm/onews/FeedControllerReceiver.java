/*
 * Forwards every received broadcast to the FeedController given at construction by calling
 * handleBroadcast; the intent and context are not read.
 */
package com.cmcm.onews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FeedControllerReceiver extends BroadcastReceiver {

    final FeedController controller;

    FeedControllerReceiver(FeedController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        controller.handleBroadcast();
    }
}

/*
 * Lets the host open a news item's detail for a scenario, list position and channel, returning a
 * boolean.
 */
package com.cmcm.onews.sdk;

import android.content.Context;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

public interface DetailLauncher {
    boolean openDetail(Context context, ONewsScenario scenario, NewsItem data, int position, int channelId);
}

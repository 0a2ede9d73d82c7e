/*
 * Lets the host build the intent that opens a news item's detail for a scenario and a list
 * position.
 */
package com.cmcm.onews.sdk;

import android.content.Context;
import android.content.Intent;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

public interface DetailIntentFactory {
    Intent createIntent(Context context, ONewsScenario scenario, NewsItem newsItem, int position);
}

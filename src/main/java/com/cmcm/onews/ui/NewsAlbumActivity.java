/*
 * Shows an album item's title and body. launch starts the screen with the item, scenario and
 * channel, and onCreate reads the item back through ScreenHelper.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/** An album item: its title and body. */
public class NewsAlbumActivity extends Activity {

    public static void launch(Context context, NewsItem item, ONewsScenario scenario, int channelId) {
        ScreenHelper.start(context, NewsAlbumActivity.class, item, scenario, channelId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsItem item = ScreenHelper.item(this);
        ScreenHelper.show(this, null, item.getTitle(), item.getBody());
    }
}

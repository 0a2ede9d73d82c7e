/*
 * Shows an open-CMS news page: launch packs the item through ScreenHelper, and onCreate unpacks
 * it, loads its URL into a new WebView and puts the title above the page.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/** An open-CMS item: its title and its page in a WebView. */
public class NewsOpenCmsActivity extends Activity {

    public static void launch(Context context, NewsItem item, ONewsScenario scenario, int channelId) {
        ScreenHelper.start(context, NewsOpenCmsActivity.class, item, scenario, channelId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsItem item = ScreenHelper.item(this);
        WebView web = new WebView(this);
        // The load starts before the view is attached; ScreenHelper.show then makes the WebView
        // fill the space under the title.
        web.loadUrl(item.getUrl());
        ScreenHelper.show(this, web, item.getTitle());
    }
}

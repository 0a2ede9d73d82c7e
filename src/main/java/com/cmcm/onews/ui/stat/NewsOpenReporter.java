/*
 * Sends one "onews_news_open" event per opened item, with a query-style payload such as
 * "tag=list&contentid=c1".
 */
package com.cmcm.onews.ui.stat;

import com.cm.kinfoc.client.KInfocClient;
import com.cmcm.onews.model.NewsItem;

/** Reports a news item opened, with the tag of what opened it. */
public class NewsOpenReporter {

    public static void onNewsOpened(String tag, NewsItem news) {
        KInfocClient.report("onews_news_open", "tag=" + tag + "&contentid=" + news.getContentId());
    }
}

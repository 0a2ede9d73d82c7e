/*
 * Sends an "onews_exposure" report in one call, with the origin code and the item's content id.
 */
package com.cmcm.onews.report;

import com.cmcm.onews.model.NewsItem;

/** A news item shown, with where it was opened from. */
public class NewsExposureReport extends ReportBuilder {

    private NewsExposureReport() {
        super("onews_exposure");
    }

    public static void report(int from, NewsItem news) {
        NewsExposureReport report = new NewsExposureReport();
        report.put("from", from);
        // A null content id is appended as the text "null".
        report.put("contentid", news.getContentId());
        report.report();
    }
}

/*
 * Builds the "onews_pageview" report; the setters return this, so page and source can be chained
 * before report.
 */
package com.cmcm.onews.report;

/** A page shown, with chained setters. */
public class PageViewReport extends ReportBuilder {

    public PageViewReport() {
        super("onews_pageview");
    }

    public PageViewReport setPage(int page) { put("page", page); return this; }
    public PageViewReport setSource(int source) { put("source", source); return this; }
}

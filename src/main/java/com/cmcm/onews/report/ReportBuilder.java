/*
 * Collects fields in query-string form and sends them, with the table name, to the analytics
 * client when report is called.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.client.KInfocClient;

/**
 * Collects a report's fields as "name=value" pairs and hands them to the analytics client. Used as
 * is, it is the page exit report.
 */
public class ReportBuilder {
    private final String table;
    private final StringBuilder fields = new StringBuilder();

    public ReportBuilder() {
        this("onews_page_exit");
    }

    protected ReportBuilder(String table) {
        this.table = table;
    }

    protected final void put(String name, Object value) {
        // The first field gets no separator, so setMode(1) followed by setNetworkType(2) gives
        // "mode=1&network=2".
        fields.append(fields.length() == 0 ? "" : "&").append(name).append('=').append(value);
    }

    public void setDuration(long millis) { put("duration", millis); }
    public void setNetworkType(int type) { put("network", type); }
    public void setMode(int mode) { put("mode", mode); }

    /**
     * The fields are not cleared, so a second call sends the same fields again.
     */
    public void report() {
        KInfocClient.report(table, fields.toString());
    }
}

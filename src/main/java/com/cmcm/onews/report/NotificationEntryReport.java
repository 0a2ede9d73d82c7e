/*
 * Builds the "onews_notify_entry" report; setSource appends the source field and report sends it.
 */
package com.cmcm.onews.report;

/** The app entered from the notification bar. */
public class NotificationEntryReport extends ReportBuilder {

    public NotificationEntryReport() {
        super("onews_notify_entry");
    }

    public void setSource(int source) { put("source", source); }
}

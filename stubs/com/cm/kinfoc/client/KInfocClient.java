/*
 * Stand-in for the analytics client library, which no registry serves. It keeps what the reports
 * hand it, in order, and sends nothing.
 */
package com.cm.kinfoc.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class KInfocClient {

    private static Context context;
    private static final List<String> reported = new ArrayList<>();

    public static void init(Context ctx) {
        context = ctx;
    }

    /** Keeps one report: its table name and its fields as "name=value" pairs joined by '&'. */
    public static synchronized void report(String table, String fields) {
        reported.add(table + ":" + fields);
    }

    public static synchronized List<String> getReported() {
        return new ArrayList<>(reported);
    }
}

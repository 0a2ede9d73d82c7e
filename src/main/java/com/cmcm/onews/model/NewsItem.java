/*
 * Wraps a ContentValues map keyed by the column-name constants; each getter reads one key, and
 * each setter writes one and returns this for chaining. Values are copied whenever an item is
 * built from ContentValues or turned back into them, so the caller's map and the item never share
 * changes.
 */
package com.cmcm.onews.model;

import android.content.ContentValues;

/**
 * One news item, kept as the ContentValues it travels in (an intent's ":news" extra).
 */
public class NewsItem {
    public static final String CONTENT_ID = "contentid";
    public static final String DISPLAY = "display";
    public static final String TITLE = "title";
    public static final String BODY = "body";
    public static final String URL = "url";

    private final ContentValues values;

    /**
     * Starts empty, so every getter returns null until its field is set.
     */
    public NewsItem() {
        this(new ContentValues());
    }

    private NewsItem(ContentValues values) {
        this.values = values;
    }

    /** Null for null values. */
    public static NewsItem fromContentValues(ContentValues values) {
        // The copy keeps later edits to the passed map out of the item.
        return values == null ? null : new NewsItem(new ContentValues(values));
    }

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    public ContentValues toIntentExtra() {
        // The same copy as toContentValues, in the form an intent extra carries.
        return toContentValues();
    }

    /**
     * getAsString turns a stored non-string value into its string form.
     */
    public String getContentId() { return values.getAsString(CONTENT_ID); }
    public NewsItem setContentId(String id) { values.put(CONTENT_ID, id); return this; }
    public String getDisplayType() { return values.getAsString(DISPLAY); }
    public NewsItem setDisplayType(String display) { values.put(DISPLAY, display); return this; }
    public String getTitle() { return values.getAsString(TITLE); }
    public NewsItem setTitle(String title) { values.put(TITLE, title); return this; }
    public String getBody() { return values.getAsString(BODY); }
    public NewsItem setBody(String body) { values.put(BODY, body); return this; }
    public String getUrl() { return values.getAsString(URL); }
    public NewsItem setUrl(String url) { values.put(URL, url); return this; }
}

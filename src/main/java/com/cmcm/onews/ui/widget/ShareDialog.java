/*
 * Shares a screen's article. setListener names the NewsCommentActivity whose news field is read,
 * and show builds a plain-text ACTION_SEND from its title and URL and opens it through a chooser
 * on the given activity. setListener must come before show, which reads the listener without a
 * check.
 */
package com.cmcm.onews.ui.widget;

import android.app.Activity;
import android.content.Intent;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.ui.NewsCommentActivity;

/** Shares the article of its screen (title and link) through Android's share sheet. */
public class ShareDialog {
    private final Activity activity;
    private final CharSequence title;
    /**
     * Typed as NewsCommentActivity only to reach its news field.
     */
    private NewsCommentActivity listener;

    /** A null title leaves the share sheet's own. */
    public ShareDialog(Activity activity, CharSequence title) {
        this.activity = activity;
        this.title = title;
    }

    /** The screen whose article is shared. */
    public void setListener(NewsCommentActivity listener) {
        this.listener = listener;
    }

    public void show() {
        NewsItem news = listener.news;
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, news.getTitle())
                .putExtra(Intent.EXTRA_TEXT, news.getTitle() + "\n" + news.getUrl());
        activity.startActivity(Intent.createChooser(send, title));
    }
}

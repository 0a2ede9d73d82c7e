/*
 * An immutable carrier for one posted comment, built by the comment screen after a successful post
 * and read by the list that shows it.
 */
package com.cmcm.onews.event;

import com.cmcm.comment.model.CommentItem;

/**
 * An SDK event delivered to the detail screens on the UI thread; it carries the comment just
 * posted.
 */
public class NewsEvent {
    private final CommentItem comment;

    public NewsEvent(CommentItem comment) {
        this.comment = comment;
    }

    public CommentItem getComment() {
        return comment;
    }
}

/*
 * Stand-in for the comment service's client model, which no registry serves: one answer of the
 * comment server (code 0 on success, else a message), with its comments and the content's total.
 */
package com.cmcm.comment.model;

import java.util.List;

public class CommentInfo {
    private final int code;
    private final String message;
    private final List<CommentItem> comments;
    private final int total;

    public CommentInfo(int code, String message, List<CommentItem> comments, int total) {
        this.code = code;
        this.message = message;
        this.comments = comments;
        this.total = total;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<CommentItem> getComments() { return comments; }
    public int getTotal() { return total; }
}

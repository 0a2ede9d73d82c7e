/*
 * Stand-in for the comment server, which is not reachable here: it keeps in memory the comments
 * posted for each content id, newest first, with replies under their comment.
 */
package com.cmcm.comment.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentServer {
    public static final int CODE_NO_CONTENT = 400;

    private static final Map<String, List<CommentItem>> comments = new HashMap<>();
    private static int nextId = 1;

    /** Posts a comment, or a reply under replyTo; refuses one for no content id. */
    public static synchronized CommentInfo post(String contentId, CommentItem replyTo, String userName, String text) {
        if (contentId == null || contentId.isEmpty()) {
            return new CommentInfo(CODE_NO_CONTENT, "no content id", Collections.<CommentItem>emptyList(), 0);
        }
        CommentItem item = new CommentItem(String.valueOf(nextId++), userName, text);
        (replyTo == null ? list(contentId) : replyTo.replies).add(0, item);
        return new CommentInfo(0, null, Collections.singletonList(item), total(contentId));
    }

    public static synchronized CommentInfo getComments(String contentId) {
        return new CommentInfo(0, null, new ArrayList<>(list(contentId)), total(contentId));
    }

    public static synchronized CommentInfo getReplies(String contentId, String commentId) {
        for (CommentItem item : list(contentId)) {
            if (item.getId().equals(commentId)) {
                return new CommentInfo(0, null, new ArrayList<>(item.replies), total(contentId));
            }
        }
        return new CommentInfo(0, null, Collections.<CommentItem>emptyList(), total(contentId));
    }

    private static List<CommentItem> list(String contentId) {
        List<CommentItem> list = comments.get(contentId);
        if (list == null) {
            list = new ArrayList<>();
            comments.put(contentId, list);
        }
        return list;
    }

    private static int total(String contentId) {
        int total = 0;
        for (CommentItem item : list(contentId)) {
            total += 1 + item.getReplyCount();
        }
        return total;
    }
}

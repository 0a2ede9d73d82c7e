/*
 * Stand-in for the comment service's client model, which no registry serves: one comment, with
 * the replies posted under it.
 */
package com.cmcm.comment.model;

import java.util.ArrayList;
import java.util.List;

public class CommentItem {
    private final String id;
    private final String userName;
    private final String content;
    final List<CommentItem> replies = new ArrayList<>();
    private boolean selected;

    public CommentItem(String id, String userName, String content) {
        this.id = id;
        this.userName = userName;
        this.content = content;
    }

    public String getId() { return id; }
    public String getUserName() { return userName; }
    public String getContent() { return content; }
    public int getReplyCount() { return replies.size(); }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}

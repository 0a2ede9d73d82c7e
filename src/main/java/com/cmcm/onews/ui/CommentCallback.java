/*
 * The contract between the comment fragments and their host screen: fragments call the load
 * methods, and results come back through the matching callbacks. Each result carries the operation
 * code or comment id it was requested with.
 */
package com.cmcm.onews.ui;

import com.cmcm.comment.model.CommentInfo;
import com.cmcm.comment.model.CommentItem;

/** How the comment fragments talk to their screen, and how loaded comments come back. */
public interface CommentCallback {
    /**
     * Operation codes passed to loadComments and echoed to onCommentsLoaded; OP_REFRESH also makes
     * the fragment scroll back to the top.
     */
    int OP_LOAD = 0;
    int OP_REFRESH = 1;

    void onNewsSelected(int position, boolean shouldSave, int oldPosition, boolean isScrolling);

    /** Asks for the item's comments; they come back through onCommentsLoaded. */
    void loadComments(int operation);

    void onCommentsLoaded(CommentInfo response, int operation);

    /** Asks for a comment's replies; they come back through onFloorCommentsLoaded. */
    void loadFloorComments(String commentId);

    void onFloorCommentsLoaded(CommentInfo response, String commentId);

    void onCommentListToggled(boolean show);

    void onReplyChanged(CommentItem oldComment, CommentItem newComment);
}

/*
 * Shared base for the detail screens that carry comments. Comments load synchronously:
 * loadComments and loadFloorComments fetch from the comment server and pass the results straight
 * to the onCommentsLoaded and onFloorCommentsLoaded callbacks that subclasses implement.
 * postComment sends text, as a reply to replyComment when one is set. On success it clears that
 * target, stores the new total and hands the posted comment to onEventInUiThread. onCreateCommon
 * runs the framework's onCreate, so a subclass onCreate that calls it must not call super.onCreate
 * as well.
 */
package com.cmcm.onews.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;

import com.citybeetlenews.arizona.phoenix.R;
import com.cmcm.comment.model.CommentInfo;
import com.cmcm.comment.model.CommentItem;
import com.cmcm.comment.model.CommentServer;
import com.cmcm.onews.LogUtil;
import com.cmcm.onews.SdkBootstrap;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/**
 * Base of the detail screens with comments: the item, where it was opened from, the comment
 * count, the reply target, posting to the comment server and the page timer.
 */
public abstract class NewsCommentActivity extends FragmentActivity implements CommentCallback {
    /** Public so the share dialog can read the article. */
    public NewsItem news;
    /**
     * The origin code that isFromNotification compares with FROM_NOTIFICATION; it stays 0 until a
     * subclass sets it.
     */
    protected int from;
    protected long commentCount;
    /**
     * The comment the next post replies to; set through onReplyChanged and cleared after a
     * successful post.
     */
    protected CommentItem replyComment;
    /**
     * Null when the screen was created without timing, which is why onResume and onPause check it.
     */
    protected PageTimer pageReport;
    protected boolean refreshEnabled;

    /** Runs the framework's onCreate; timePage starts the page timer. */
    protected void onCreateCommon(Bundle savedInstanceState, boolean timePage) {
        super.onCreate(savedInstanceState);
        if (timePage) {
            pageReport = new PageTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageReport != null) {
            pageReport.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageReport != null) {
            pageReport.stop();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SdkBootstrap.getInstance().onActivityAttached(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SdkBootstrap.getInstance().onActivityDetached(this);
    }

    protected boolean isFromNotification() {
        return from == ONewsScenario.FROM_NOTIFICATION;
    }

    /** Sends the comment, as a reply to replyComment when set, for the item's content id. */
    protected void postComment(String text) {
        CommentInfo result = CommentServer.post(news.getContentId(), replyComment,
                getString(R.string.onews_liveblog_me), text);
        // A non-zero code means failure: the error goes to onCommentFailed and the reply target
        // stays set, so a retry replies to the same comment.
        if (result.getCode() != 0) {
            onCommentFailed(result.getMessage(), result.getCode());
            return;
        }
        // On success, the first comment returned is taken to be the one just posted.
        CommentItem posted = result.getComments().get(0);
        // The target is cleared here, so the next post is a top-level comment unless a new target
        // is chosen.
        onCommentSucceeded(posted.getId());
        onCommentCountChanged(result.getTotal());
        onEventInUiThread(new NewsEvent(posted));
    }

    @Override
    public void loadComments(int operation) {
        // Runs on the caller's thread and returns only after onCommentsLoaded has run.
        onCommentsLoaded(CommentServer.getComments(news.getContentId()), operation);
    }

    @Override
    public void loadFloorComments(String commentId) {
        onFloorCommentsLoaded(CommentServer.getReplies(news.getContentId(), commentId), commentId);
    }

    public void onCommentCountChanged(long count) {
        commentCount = count;
    }

    protected void onCommentSucceeded(String commentId) {
        replyComment = null;
    }

    protected void onCommentFailed(String errMsg, int code) {
        LogUtil.logDebug("comment failed: " + code + " " + errMsg);
    }

    protected void onReplyStarted(CommentItem comment) {
        replyComment = comment;
    }

    @Override
    public void onReplyChanged(CommentItem oldComment, CommentItem newComment) {
        // The old target is ignored; only the new one becomes replyComment.
        onReplyStarted(newComment);
    }

    protected String formatName(String name) {
        // For example, "user" becomes "@user".
        return "@" + name;
    }

    protected void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void finishWithRefresh() {
        finish();
    }

    /** Events reach the screen here, on the UI thread; subclasses hand them to their views. */
    protected void onEventInUiThread(NewsEvent event) {
    }

    /** Times the page while it shows, in milliseconds. */
    protected static class PageTimer {
        private long startedAt;
        private long duration;

        void start() {
            startedAt = SystemClock.elapsedRealtime();
        }

        void stop() {
            // Adds only the time since the last start, so paused time is left out: shown 3 s,
            // paused, then shown 2 s gives 5000 ms.
            duration += SystemClock.elapsedRealtime() - startedAt;
        }

        public long getDuration() {
            return duration;
        }

        public void reset() {
            // Only the total is cleared; an interval already running keeps its start time.
            duration = 0;
        }
    }
}

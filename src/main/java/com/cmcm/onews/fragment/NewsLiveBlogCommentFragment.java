/*
 * Builds a plain scrolling list of comment rows in code and fills it from the CommentInfo results
 * that the host activity delivers. The host must implement CommentCallback: onCreateView asks it
 * to load comments, and it answers by calling displayComments or displayMoreFloorComments. Each
 * row is tagged with its comment id, so replies can later be found and inserted under it. A tap on
 * a comment reports the old and new reply targets through onReplyChanged.
 */
package com.cmcm.onews.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.citybeetlenews.arizona.phoenix.R;
import com.cmcm.comment.model.CommentInfo;
import com.cmcm.comment.model.CommentItem;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.CommentCallback;

/**
 * Lists the item's comments (user name and text), loaded through the screen. A tap on a comment
 * makes it the reply target; a tap on its reply count loads its replies under it.
 */
public class NewsLiveBlogCommentFragment extends Fragment {
    private ScrollView scroll;
    private LinearLayout list;
    /**
     * The comment last tapped as the reply target; null until the first tap.
     */
    private CommentItem selected;

    public static NewsLiveBlogCommentFragment newInstance(ONewsScenario scenario, NewsItem item, int from) {
        NewsLiveBlogCommentFragment fragment = new NewsLiveBlogCommentFragment();
        // Uses the live blog fragment's argument layout, so both fragments store the scenario,
        // item and origin under the same keys.
        fragment.setArguments(NewsLiveBlogFragment.args(scenario, item, from));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll = new ScrollView(getActivity());
        scroll.setBackgroundColor(0xFFFFFFFF);
        scroll.addView(list);
        // The list is created first because the host may answer synchronously:
        // NewsCommentActivity.loadComments calls onCommentsLoaded before returning.
        callback().loadComments(CommentCallback.OP_LOAD);
        return scroll;
    }

    private CommentCallback callback() {
        // Throws ClassCastException if the host activity is not a CommentCallback.
        return (CommentCallback) getActivity();
    }

    public void refresh() {
        callback().loadComments(CommentCallback.OP_REFRESH);
    }

    public void displayComments(CommentInfo response, int operation) {
        // Every call replaces the whole list, so any expanded replies are dropped on reload.
        list.removeAllViews();
        for (CommentItem item : response.getComments()) {
            list.addView(row(item));
        }
        if (operation == CommentCallback.OP_REFRESH) {
            // Only a refresh jumps back to the top; an initial load leaves the scroll position
            // alone.
            scroll.scrollTo(0, 0);
        }
    }

    /** The replies take the place of the comment's reply count. */
    public void displayMoreFloorComments(CommentInfo response, String commentId) {
        // Finds the row by the comment-id tag set in row. Index 1 is the reply-count view, which
        // row adds right after the comment line.
        LinearLayout row = (LinearLayout) list.findViewWithTag(commentId);
        row.removeViewAt(1);
        for (CommentItem reply : response.getComments()) {
            TextView line = line(reply);
            // A 48-pixel left padding indents replies under their comment.
            line.setPadding(48, 4, 0, 4);
            row.addView(line);
        }
    }

    public boolean isCommentListOnTop() {
        // canScrollVertically(-1) is true while content lies above, so the list is on top when it
        // is false.
        return !scroll.canScrollVertically(-1);
    }

    /** A comment just posted goes at the top. */
    public void onEventInUiThread(NewsEvent event) {
        // Index 0 places the new row above all existing rows.
        list.addView(row(event.getComment()), 0);
    }

    private View row(final CommentItem item) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 12, 24, 12);
        // The tag lets displayMoreFloorComments find this row by comment id.
        row.setTag(item.getId());
        TextView line = line(item);
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous target is passed along with the new one, so the host sees both.
                CommentItem old = selected;
                selected = item;
                item.setSelected(true);
                callback().onReplyChanged(old, item);
            }
        });
        row.addView(line);
        // The reply-count view is added only for comments with replies, always as the row's second
        // child.
        if (item.getReplyCount() > 0) {
            TextView replies = new TextView(getActivity());
            replies.setText(getString(R.string.onews_liveblog_replies, item.getReplyCount()));
            replies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback().loadFloorComments(item.getId());
                }
            });
            row.addView(replies);
        }
        return row;
    }

    private TextView line(CommentItem item) {
        TextView line = new TextView(getActivity());
        // Formats each line as "name: text", for example "user: hello".
        line.setText(item.getUserName() + ": " + item.getContent());
        return line;
    }
}

/*
 * Lets a frame take a downward drag away from its children. track runs for both intercepted and
 * own touch events, and it starts a drag on the first move below the down point while the listener
 * allows it. From then on it reports the distance as a fraction of the layout's height until
 * release. The downY and dragging fields carry the gesture's state from one event to the next.
 */
package com.cmcm.onews.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.cmcm.onews.ui.widget.ScrollListener;

/**
 * Takes over a downward drag while its listener can scroll back: it reports the drag's progress,
 * and its reset on release.
 */
public class ScrollFrameLayout extends FrameLayout {
    private ScrollListener listener;
    private float downY;
    private boolean dragging;

    public ScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true once dragging starts takes the rest of the gesture from the children,
        // which get ACTION_CANCEL; later events arrive in onTouchEvent.
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        // Always true, so the layout keeps getting the gesture's moves even when no child took
        // ACTION_DOWN.
        return true;
    }

    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the start needs the listener check; once dragging, it stays on until
                // release, even if the finger moves back above downY.
                if (!dragging && ev.getY() > downY && listener != null && listener.canScrollBack()) {
                    dragging = true;
                }
                if (dragging) {
                    // E.g. a 300 px drag in a 1200 px tall layout reports 0.25; moving back above
                    // the start point gives a negative value.
                    listener.onScrollProgress((ev.getY() - downY) / getHeight());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    listener.onScrollReset();
                }
                dragging = false;
                break;
        }
        return dragging;
    }
}

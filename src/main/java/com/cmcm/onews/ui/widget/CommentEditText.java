/*
 * Comment input that drops setMaxLines calls repeating the current limit.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The comment input. The live blog sets its line limit on every layout pass; only a changed limit
 * asks for a new layout, else every pass would schedule the next one.
 */
public class CommentEditText extends EditText {

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMaxLines(int maxLines) {
        // E.g. with a limit of 3, setMaxLines(3) returns at once, and only setMaxLines(4) reaches
        // the framework setter, which asks for a new layout.
        if (maxLines != getMaxLines()) {
            super.setMaxLines(maxLines);
        }
    }
}

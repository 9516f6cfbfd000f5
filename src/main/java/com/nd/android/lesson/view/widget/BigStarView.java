package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The stars of a course's average score, drawn at the size of its layout.
 */
public class BigStarView extends StarView {

    public BigStarView(Context context) {
        super(context);
    }

    public BigStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

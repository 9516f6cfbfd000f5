package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.view.GSDocViewGx;

/**
 * The document view of the live and recorded classes: the live SDK's document view, placed in the
 * layouts and moved between the large and the small container.
 */
public class CustomGsDocView extends GSDocViewGx {

    public CustomGsDocView(Context context) {
        super(context);
    }

    public CustomGsDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

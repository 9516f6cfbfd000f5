package com.nd.hy.android.video.doc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame whose size is set from code, in pixels or as MATCH_PARENT (-1).
 */
public class SizeFrameLayout extends FrameLayout {

    public SizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }
}

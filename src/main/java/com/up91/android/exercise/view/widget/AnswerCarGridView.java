package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Grid that always measures to the full height of its rows, so it never needs to scroll inside
 * itself.
 */
public class AnswerCarGridView extends GridView {
    public AnswerCarGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AnswerCarGridView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public AnswerCarGridView(Context context) {
        super(context);
    }

    // Measures with the largest AT_MOST height so every item is laid out without scrolling
    @Override // android.widget.GridView
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911 is Integer.MAX_VALUE >> 2, which fits the size bits of a MeasureSpec.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
    }
}

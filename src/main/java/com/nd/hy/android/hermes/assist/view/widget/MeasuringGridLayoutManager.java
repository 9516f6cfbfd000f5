/*
 * Measures a grid RecyclerView so it can wrap its content, by measuring every item through the
 * recycler before layout. onMeasure resets two running totals, measures each item with
 * measureChild, and sums item sizes along the scroll axis. It counts only the first item of each
 * span row and takes the cross-axis size from item 0. In a vertical grid, measureChild also adds
 * each row's decoration insets to the same totalHeight field, so the two methods share that state.
 * An EXACTLY spec then overrides the sum, and height gets padding added.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * MeasuringGridLayoutManager
 * <pre>
 * 支持WRAP_CONTENT的GridLayoutManager
 * </pre>
 */
public class MeasuringGridLayoutManager extends GridLayoutManager {

    public MeasuringGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
        // onMeasure measures the items itself; the recycler's auto-measure would call it before
        // the recycler knows how many items there are
        setAutoMeasureEnabled(false);
    }

    /**
     * Running totals for one measuring pass. onMeasure resets both at the start, and measureChild
     * adds decoration insets to totalHeight during the loop.
     */
    int totalWidth = 0;
    int totalHeight = 0;
    private Context context;
    /**
     * Reused out-parameter: measureChild writes the measured width plus the left and right margins
     * to index 0, and the height plus the top and bottom margins to index 1.
     */
    private int[] childSizes = new int[2];

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        totalWidth = 0;
        totalHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            // With an UNSPECIFIED parent spec, getChildMeasureSpec lets a fixed LayoutParams size
            // stay exact and leaves wrap sizes unconstrained, so each child reports its own
            // preferred size.
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSizes);
            if (getOrientation() == HORIZONTAL) {
                // Only indices where i % getSpanCount() == 0 add to the sum. With 3 spans and 7 items,
                // indices 0, 3 and 6 count.
                if (i % getSpanCount() == 0) {
                    totalWidth = totalWidth + childSizes[0];
                }
                // The cross-axis size comes from item 0 alone, and later items are not compared
                // with it.
                if (i == 0) {
                    totalHeight = childSizes[1];
                }
            } else {
                // Vertical example: 3 spans, 7 items each 100 tall with 10 of margins, decoration
                // insets of 4 top and 4 bottom, and padding of 8 and 8. Rows start at 0, 3 and 6,
                // giving 3×110 + 3×8 + 16 = 370 unless the height is EXACTLY.
                if (i % getSpanCount() == 0) {
                    totalHeight = totalHeight + childSizes[1];
                }
                if (i == 0) {
                    totalWidth = childSizes[0];
                }
            }
        }
        // EXACTLY replaces the summed width with the spec size, while AT_MOST and UNSPECIFIED keep
        // the sum from the loop.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                totalWidth = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                totalHeight = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // The top and bottom padding are added in every height mode except EXACTLY.
        if (heightMode != View.MeasureSpec.EXACTLY) {
            totalHeight = totalHeight + getPaddingTop() + getPaddingBottom() + getExtraHeight();
        }
        setMeasuredDimension(totalWidth, totalHeight);

    }

    /**
     * Returns zero, so onMeasure adds only the top and bottom padding beyond the items.
     */
    private int getExtraHeight() {
        return 0;
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int
            heightSpec, int[] dimensions) {
        // The recycler returns a view bound to this position, and it is handed back at the end so
        // the later layout pass can reuse it.
        View child = recycler.getViewForPosition(position);
        if (child != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int hPadding = getPaddingLeft() + getPaddingRight();
            final int vPadding = getPaddingTop() + getPaddingBottom();
            final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, hPadding, p.width);
            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, vPadding, p.height);
            child.measure(childWidthSpec, childHeightSpec);
            dimensions[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            dimensions[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // In a vertical grid, this adds each row's decorations to totalHeight as a side effect.
            if (getOrientation() == VERTICAL && position % getSpanCount() == 0) {
                Rect bounds = new Rect();
                calculateItemDecorationsForChild(child, bounds);
                totalHeight = totalHeight + bounds.top;
                totalHeight = totalHeight + bounds.bottom;
            }
            recycler.recycleView(child);
        }
    }
}

/*
 * Stacks its child rows vertically and, in single mode, clears the other rows when one is clicked.
 * During layout, each OptionItemView child without an id gets its child index as its id and gets
 * this group as its checked-change listener. After that, a click on a row reports to
 * onCheckedChanged before the row toggles itself. setSingleMode passes the mode to the children
 * present at the time of the call. Every child must carry MarginLayoutParams, because both
 * measuring and layout cast to that type.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * ==========================
 *
 * @description 单/多 选项Group，预期实现单/多选控制，默认单选模式
 * ---------------------------------------------
 */
public class OptionItemGroup extends ViewGroup implements CompoundButton.OnCheckedChangeListener {

    /**
     * Read on every click; only setSingleMode changes it after construction, and that call also
     * restyles the children's check boxes.
     */
    private Boolean singleMode = true;//单选/多选模式

    public OptionItemGroup(Context context) {
        super(context);
    }

    public OptionItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionItemGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * OptionItemView.onClick calls this with its check box tagged with the row id and isChecked
     * true, before that row toggles itself. Every other OptionItemView is therefore set to
     * unchecked. In multi mode nothing happens here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (singleMode) {//单选模式
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                if (v instanceof OptionItemView) {
                    OptionItemView optionItemView = (OptionItemView) v;
                    // The tag is compared with the child index, which equals the row id when
                    // onLayout assigned it. For example, clicking the row at index 2 unchecks
                    // indices 0, 1 and 3.
                    if (i != (Integer) buttonView.getTag()) {
                        optionItemView.setChecked(!isChecked);
                    }
                }
            }
        }
    }

    /**
     * Only children already added are restyled; rows added later keep their own mode until this is
     * called again.
     */
    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v instanceof OptionItemView) {
                OptionItemView optionItemView = (OptionItemView) v;
                optionItemView.setSingleMode(this.singleMode);
            }
        }
    }

    public void addOptionItemView(OptionItemView optionItemview) {
        // Gives the row MarginLayoutParams with zero margins, which the casts in onMeasure and
        // onLayout require.
        addView(optionItemview, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }


    /**
     * Lets XML children read layout_margin attributes into MarginLayoutParams, matching the casts
     * in onMeasure and onLayout.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * When not EXACTLY, the height is the sum over children including margins, and the width is the
     * widest child including margins, kept within an AT_MOST limit. For example,
     * two 40px children with 4px top and bottom margins report a height of 96.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int CHILD_NUM = getChildCount();
        // Children are measured against the group's own specs, so their margins do not reduce the
        // space offered to them.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < CHILD_NUM; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            MarginLayoutParams childParams = (MarginLayoutParams) child.getLayoutParams();
            height = height + childHeight + childParams.topMargin + childParams.bottomMargin;
            width = Math.max(width, childWidth + childParams.leftMargin + childParams.rightMargin);
        }
        // Height honours only EXACTLY; under AT_MOST the summed height is reported even when it
        // exceeds the limit.
        setMeasuredDimension(
                measureWidthMode == MeasureSpec.EXACTLY ? mWidth
                        : (measureWidthMode == MeasureSpec.AT_MOST ? Math.min(width, mWidth) : width),
                measureHeightMode == MeasureSpec.EXACTLY ? mHeight : height
        );
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int CHILD_NUM = getChildCount();

        int width = 0;
        int height = 0;
        for (int i = 0; i < CHILD_NUM; i++) {
            View child = getChildAt(i);

            // Ids and listeners are wired here rather than when a child is added, so a row joins
            // single selection only after a layout pass.
            if (child instanceof OptionItemView) {
                OptionItemView optionItemView = (OptionItemView) child;
                // A row whose id was set beforehand keeps it, and its letter comes from that id.
                if (optionItemView.getOptionItemViewId() < 0) {
                    optionItemView.setOptionItemViewId(i);
                }

                optionItemView.setOnCheckedChangeListener(this);
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            MarginLayoutParams childParams = (MarginLayoutParams) child.getLayoutParams();
            // width never grows, so each row starts at its own left margin and only the top offset
            // accumulates. For example, 40px rows with 4px margins get tops 4 and 52.
            int left = width + childParams.leftMargin;
            int top = height + childParams.topMargin;

            child.layout(left, top, left + childWidth, top + childHeight);

            height = height + childHeight + childParams.topMargin + childParams.bottomMargin;
        }
    }

}

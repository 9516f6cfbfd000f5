/*
 * A ViewPager that records the x positions of down, move and up events as they pass through touch
 * interception, and stores a slide direction value for callers to read; neither changes how paging
 * works here.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    private float downX;
    private float moveX;
    private float upX;
    /**
     * Defaults to 2, both directions.
     */
    private int slideDirection = 2;

    public float getMoveX() {
        return this.moveX;
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public float getUpX() {
        return this.upX;
    }

    public float getDownX() {
        return this.downX;
    }

    /**
     * The ways a swipe may go from the current page: 1 only back (the last page loaded), 2 both.
     */
    public void setSlideDirection(int slideDirection) {
        this.slideDirection = slideDirection;
    }

    public int getSlideDirection() {
        return this.slideDirection;
    }

    @Override // android.support.v4.view.ViewPager
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = motionEvent.getX();
        } else if (action == MotionEvent.ACTION_UP) {
            this.upX = motionEvent.getX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            this.moveX = motionEvent.getX();
        }
        // The pager's own interception decision is returned unchanged.
        return super.onInterceptTouchEvent(motionEvent);
    }
}

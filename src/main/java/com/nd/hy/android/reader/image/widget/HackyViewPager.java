/*
 * A view pager that turns pages on taps near its edges and passes taps elsewhere to the
 * ReaderEventDispatcher for its app id. It receives those taps as a PhotoViewAttacher view tap
 * listener; each ImagePageView registers its parent pager on attach. updateEdges sets the width of
 * the edge bands from the measured size. If the base pager's touch interception throws
 * IllegalArgumentException, the exception is swallowed.
 */
package com.nd.hy.android.reader.image.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hy.android.reader.core.ReaderEventDispatcher;
import com.nd.hy.android.reader.image.widget.photoview.PhotoViewAttacher;

public class HackyViewPager extends ViewPager implements PhotoViewAttacher.OnViewTapListener
{
    private boolean enabled = true;
    private String appId;

    public HackyViewPager( Context context ) {
        super(context);
        initLayoutListener();
    }

    public HackyViewPager( Context context, AttributeSet attrs ) {
        super(context, attrs);
        initLayoutListener();
    }

    public void initLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    /**
     * Until this runs, both edges are 0, so no tap counts as an edge tap.
     */
    final void updateEdges() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        horizontalEdge = computeEdge(width);
        verticalEdge = computeEdge(height);
    }

    // Size of the tap zone along an edge, capped at a fifth of the length
    private int computeEdge( final int length ) {
        // For any non-negative length the result is length / 5: 1080 gives 216, 60 gives 12, 0
        // gives 0.
        int edge = length >= 100 ? length : 100;
        return edge > length / 5 ? length / 5 : edge;
    }

    public void setAppId( String appId ) {
        this.appId = appId;
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent event ) {
        // On IllegalArgumentException the pager returns false, so it does not intercept and the
        // event goes on to the child views.
        try {
            return super.onInterceptTouchEvent(event);
        }
        catch ( IllegalArgumentException e ) {
            e.printStackTrace();
            return false;
        }
    }

    private int verticalEdge;

    private int horizontalEdge;

    // Taps near an edge turn the page; other taps are passed on as a single tap
    @Override
    public void onViewTap( View view, float x, float y ) {
        // When disabled, every tap is ignored, middle taps included.
        if ( !enabled ) {
            return;
        }

        // Horizontal bands are checked first, so a corner tap follows x. With width 1080 and an
        // edge of 216, x = 100 goes back one page and x = 1000 goes forward one.
        if ( x < horizontalEdge ) {
            setCurrentItem(getCurrentItem() - 1);
        }
        else if ( x > getWidth() - horizontalEdge ) {
            setCurrentItem(getCurrentItem() + 1);
        }
        else if ( y < verticalEdge ) {
            setCurrentItem(getCurrentItem() - 1);
        }
        else if ( y > getHeight() - verticalEdge ) {
            setCurrentItem(getCurrentItem() + 1);
        }
        else {
           // A middle tap reaches the dispatcher with a null event, and only when a dispatcher
           // exists for appId.
           if ( ReaderEventDispatcher.get(appId) != null ) {
               ReaderEventDispatcher.get(appId).onGestureSingleTapUp(null);
           }
        }
    }

}

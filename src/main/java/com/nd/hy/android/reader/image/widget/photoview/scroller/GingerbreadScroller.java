/*
 * Backs the scroller contract with an OverScroller, so flings accept overscroll distances. Callers
 * start a fling, then call computeScrollOffset each frame and read getCurrX/getCurrY while it
 * returns true. forceFinished stops the animation. The scroller is protected so IcsScroller can
 * call it directly.
 */
package com.nd.hy.android.reader.image.widget.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

import uk.co.senab.photoview.scrollerproxy.ScrollerProxy;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GingerbreadScroller extends ScrollerProxy
{

    protected final OverScroller scroller;

    private boolean scrollPending = false;
    
    public GingerbreadScroller(Context context)
    {
        scroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset()
    {
        // While a scroll is pending, advance the scroller one extra step first
        if (scrollPending)
        {
            scroller.computeScrollOffset();
            scrollPending = false;
        }

        // Advances the position to the current time and returns true while the animation is still
        // running.
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY)
    {
        // overX and overY let the content pass the min/max bounds by that many pixels before it
        // springs back.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished)
    {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean isFinished()
    {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX()
    {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY()
    {
        return scroller.getCurrY();
    }

}

/*
 * Backs the scroller contract with the plain Scroller, which has no overscroll. It is used the
 * same way: fling, then call computeScrollOffset each frame and read the current position while it
 * returns true.
 */
package com.nd.hy.android.reader.image.widget.photoview.scroller;

import android.content.Context;
import android.widget.Scroller;

import uk.co.senab.photoview.scrollerproxy.ScrollerProxy;

public class LegacyScroller extends ScrollerProxy
{

	private final Scroller scroller;

	public LegacyScroller(Context context)
	{
		scroller = new Scroller(context);
	}

	@Override
	public boolean computeScrollOffset()
	{
		return scroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY)
	{
		// Scroller.fling takes no overscroll arguments, so overX and overY are dropped and the
		// position stays within the min/max bounds.
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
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

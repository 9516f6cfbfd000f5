/*
 * List view that watches its own touch stream. A press or drag made while the list is at its top
 * records a start height, and lifting the finger far enough below that height calls the listener.
 * The refreshing flag blocks further calls until onRefreshComplete clears it. Each event is still
 * passed to ListView, so normal scrolling goes on.
 */
package cn.xiaoneng.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that asks for more when pulled down from its top, once until onRefreshComplete.
 */
public class PullToRefreshListView extends ListView
{
    public interface OnRefreshListener
    {
        void onRefresh();
    }

    /** How far, in dp, the list must be pulled. */
    private static final float PULL_DISTANCE = 48;

    private OnRefreshListener listener;
    private boolean refreshing;
    /**
     * -1 marks that no pull is being tracked.
     */
    private float downY = -1;

    public PullToRefreshListView(Context context)
    {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener)
    {
        this.listener = listener;
    }

    public void onRefreshComplete()
    {
        refreshing = false;
    }

    private boolean atTop()
    {
        // The list is at its top when the first item is showing and its top edge is not above the
        // top padding; an empty list counts as at its top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            downY = atTop() ? ev.getY() : -1;
            break;
        case MotionEvent.ACTION_MOVE:
            // A drag that reaches the top partway through the gesture starts tracking from that
            // point.
            if (downY < 0 && atTop())
            {
                downY = ev.getY();
            }
            break;
        case MotionEvent.ACTION_UP:
            float pulled = ev.getY() - downY;
            if (downY >= 0 && !refreshing && listener != null
                    && pulled >= PULL_DISTANCE * getResources().getDisplayMetrics().density)
            {
                refreshing = true;
                listener.onRefresh();
            }
            downY = -1;
            break;
        }
        return super.onTouchEvent(ev);
    }
}

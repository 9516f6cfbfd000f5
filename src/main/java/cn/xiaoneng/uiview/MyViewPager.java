/*
 * Makes a ViewPager whose touch paging depends on one flag, isScanScroll, which is false by
 * default. While it is false, touch events are neither intercepted nor handled, so pages change
 * only through setCurrentItem. While it is true, touches go to the ViewPager but scrollTo calls
 * are dropped.
 */
package cn.xiaoneng.uiview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isScanScroll = false; // 设置是否扫动触发

    public void setScanScroll(boolean isScanScroll) {
        this.isScanScroll = isScanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        // While swiping is off, scrollTo still runs, so setCurrentItem moves the pager.
        if (!isScanScroll)
            super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when the flag is off leaves the event to other views.
        if (isScanScroll)
            return super.onTouchEvent(event);
        else
            return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (isScanScroll)
            return super.onInterceptTouchEvent(motionEvent);
        else
            return false;
    }
}

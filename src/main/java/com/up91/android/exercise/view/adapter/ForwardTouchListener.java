/*
 * Touch listener that hands touches landing inside the owner's header view to that view, rewriting
 * raw screen coordinates as header-local ones.
 */
package com.up91.android.exercise.view.adapter;

import android.view.MotionEvent;
import android.view.View;

class ForwardTouchListener implements android.view.View.OnTouchListener
{

    final PaperStatisticsAdapter.HeaderHolder holder;
    final PaperStatisticsAdapter owner;

    ForwardTouchListener(PaperStatisticsAdapter.HeaderHolder holder, PaperStatisticsAdapter owner)
    {

        super();
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        if(owner.headerView != null)
        {
            int location[] = new int[2];
            owner.headerView.getLocationOnScreen(location);
            float headerX = location[0];
            float headerY = location[1];
            int headerWidth = owner.headerView.getWidth();
            int headerHeight = owner.headerView.getHeight();
            // Bounds are strict, so touches on the edges are dropped; a header at screen (0, 100)
            // sized 300 by 50 turns a touch at (40, 120) into (40, 20).
            if(rawX > headerX && rawX < headerX + (float)headerWidth && rawY > headerY && rawY < headerY + (float)headerHeight)
            {
                event.setLocation(rawX - headerX, rawY - headerY);
                owner.headerView.dispatchTouchEvent(event);
            }
        }
        // Reports every touch as consumed, whether it was forwarded or not.
        return true;
    }
}

package com.up91.android.exercise.view.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches that land inside the owner's header view to that header, and consumes every
 * touch either way.
 */
class ForwardTouchListener implements android.view.View.OnTouchListener
{

    final PaperStatisticsAdapter.HeaderHolder holder;
    final PaperStatisticsAdapter owner;

    ForwardTouchListener(PaperStatisticsAdapter.HeaderHolder headerholder, PaperStatisticsAdapter paperstatisticsadapter)
    {

        super();
        owner = paperstatisticsadapter;
        holder = headerholder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        float f = motionevent.getRawX();
        float f1 = motionevent.getRawY();
        if(owner.headerView != null)
        {
            int ai[] = new int[2];
            owner.headerView.getLocationOnScreen(ai);
            float f2 = ai[0];
            float f3 = ai[1];
            int i = owner.headerView.getWidth();
            int j = owner.headerView.getHeight();
            // Strict bounds, so a touch exactly on an edge is not forwarded.
            if(f > f2 && f < f2 + (float)i && f1 > f3 && f1 < f3 + (float)j)
            {
                // Converts screen coordinates to the header's local ones, e.g. raw (150, 320) over
                // a header at (100, 300) becomes (50, 20).
                motionevent.setLocation(f - f2, f1 - f3);
                owner.headerView.dispatchTouchEvent(motionevent);
            }
        }
        // Always true, so the touched view never lets events pass on.
        return true;
    }
}

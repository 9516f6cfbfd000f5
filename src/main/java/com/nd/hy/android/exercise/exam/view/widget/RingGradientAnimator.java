/*
 * One animation step for the ring bar. It reposts itself on the bar's handler until progress
 * reaches the bar's maximum or the arc is full.
 */
package com.nd.hy.android.exercise.exam.view.widget;

class RingGradientAnimator implements Runnable
{

    final RingGradientBar bar;

    RingGradientAnimator(RingGradientBar bar)
    {
        this.bar = bar;
    }

    @Override
    public void run()
    {
        if ((bar.progress < bar.maxProgress) && (bar.sweepAngle < 360))
        {
            // Steps by 4 and clamps. Example: with maxProgress 50, progress goes 4, 8 up to 48,
            // then 52 is clamped to 50, the angle becomes 180 and the loop ends.
            bar.progress += 4;
            if (bar.progress >= bar.maxProgress)
            {
                bar.progress = bar.maxProgress;
            }

            // The angle is the share of progressTotal, not of maxProgress, so a maximum below the
            // total stops the arc short of a full ring.
            bar.sweepAngle = (int) ((float) bar.progress / bar.progressTotal * 360);
            if (bar.sweepAngle >= 360)
            {
                bar.sweepAngle = 360;
            }
            bar.notifySeekChange();
            bar.invalidate();
            bar.handler.postDelayed(this, bar.animationDelay);
        }
    }

}

/*
 * Clears GuideFragment's animating flag when a guide animation ends; the start, cancel and repeat
 * callbacks do nothing.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nineoldandroids.animation.Animator;

class GuideAnimatorListener implements Animator.AnimatorListener {

    final GuideFragment fragment;

    GuideAnimatorListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only this callback resets the flag, so the flag stays true through repeats and until the
        // end is delivered.
        fragment.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // do nothing
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // do nothing
    }
}

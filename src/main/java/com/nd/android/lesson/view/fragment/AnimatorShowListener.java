/*
 * Animator listener that shows the course info fragment's bottom open layout when its animation
 * ends; start, cancel and repeat do nothing.
 */
package com.nd.android.lesson.view.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class AnimatorShowListener implements Animator.AnimatorListener {
    final CourseInfoFragment fragment;

    AnimatorShowListener(CourseInfoFragment courseInfoFragment) {
        fragment=courseInfoFragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The layout becomes visible only after the animation has finished, not when it starts.
        fragment.bottomOpenLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}

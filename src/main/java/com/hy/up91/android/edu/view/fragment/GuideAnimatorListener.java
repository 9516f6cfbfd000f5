package com.hy.up91.android.edu.view.fragment;

import com.nineoldandroids.animation.Animator;

class GuideAnimatorListener implements Animator.AnimatorListener {

    final GuideFragment fragment;

    GuideAnimatorListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Animator animation) {
        // do nothing
    }

    /**
     * Clears the fragment's animating flag; the other three callbacks leave it unchanged.
     */
    @Override
    public void b(Animator animation) {
        fragment.animating = false;
    }

    @Override
    public void c(Animator animation) {
        // do nothing
    }

    @Override
    public void d(Animator animation) {
        // do nothing
    }
}

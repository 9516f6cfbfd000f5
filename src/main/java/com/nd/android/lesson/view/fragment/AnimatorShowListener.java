package com.nd.android.lesson.view.fragment;

import android.view.View;

class AnimatorShowListener implements com.nineoldandroids.a.a_2.a_3 {
    final CourseInfoFragment fragment;

    AnimatorShowListener(CourseInfoFragment courseInfoFragment) {
        fragment=courseInfoFragment;
    }

    @Override
    public void a(com.nineoldandroids.a.a_2 animator) {

    }

    @Override
    public void b(com.nineoldandroids.a.a_2 animator) {
        fragment.bottomOpenLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void c(com.nineoldandroids.a.a_2 animator) {

    }

    @Override
    public void d(com.nineoldandroids.a.a_2 animator) {

    }
}

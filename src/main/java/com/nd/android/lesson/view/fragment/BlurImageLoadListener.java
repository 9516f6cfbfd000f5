package com.nd.android.lesson.view.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.android.lesson.view.widget.FastBlur;

class BlurImageLoadListener extends com.nostra13.universalimageloader.core.d.c {
    final CourseInfoFragment fragment;

    BlurImageLoadListener(CourseInfoFragment courseInfoFragment) {
        fragment = courseInfoFragment;
    }

    @Override
    public void a(String uri, View view, Bitmap bitmap) {
        if (bitmap == null) {
            super.a(uri, view, (Bitmap) null);
        } else {
            FastBlur.blurView(fragment.blurImage, bitmap, 30);
        }
    }
}

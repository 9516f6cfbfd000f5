/*
 * Image-loading listener that blurs a loaded bitmap with radius 30 into the course info fragment's
 * blur image view.
 */
package com.nd.android.lesson.view.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.android.lesson.view.widget.FastBlur;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BlurImageLoadListener extends SimpleImageLoadingListener {
    final CourseInfoFragment fragment;

    BlurImageLoadListener(CourseInfoFragment courseInfoFragment) {
        fragment = courseInfoFragment;
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        // A null bitmap falls back to the superclass handling, and no blur is attempted.
        if (bitmap == null) {
            super.onLoadingComplete(uri, view, (Bitmap) null);
        } else {
            FastBlur.blurView(fragment.blurImage, bitmap, 30);
        }
    }
}

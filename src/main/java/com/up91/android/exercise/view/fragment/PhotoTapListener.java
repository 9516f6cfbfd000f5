package com.up91.android.exercise.view.fragment;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Closes the lightbox on any tap on the photo, whatever the coordinates.
 */
class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener
{

    @Override
    public void onViewTap(View view, float x, float y) {
        fragment.dismiss();
    }

    PhotoTapListener(final ImgLightBoxFragment fragment) {
        this.fragment = fragment;
    }

    final ImgLightBoxFragment fragment;
}

package com.up91.android.exercise.view.fragment;

import android.view.View;

import uk.co.senab.photoview.b_2;

/**
 * Closes the lightbox on any call to a, whatever the coordinates.
 */
class PhotoTapListener implements b_2.e
{

    @Override
    public void a(View view, float x, float y) {
        fragment.dismissLightBox();
    }

    PhotoTapListener(final ImgLightBoxFragment fragment) {
        this.fragment = fragment;
    }

    final ImgLightBoxFragment fragment;
}

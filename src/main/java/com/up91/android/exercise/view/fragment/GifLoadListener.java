/*
 * Reacts to the result of loading an image into the GIF dialog. On failure it stops the spinner,
 * shows a toast and closes the dialog. On success it darkens the layout background and stops the
 * spinner.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.up91.android.exercise.R;

class GifLoadListener extends BaseControllerListener<ImageInfo> {
    // loading the image failed
    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        dialog.progressBar.hide();
        dialog.showToast(dialog.getString(R.string.fail_load_net_gif));
        dialog.dismiss();
    }

    // the final image has been set
    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
        // The dark background is applied only once the final image is set, not for intermediate
        // images.
        dialog.gifLayout.setBackgroundColor(dialog.getResources().getColor(R.color.black_87));
        dialog.progressBar.hide();
    }

    GifLoadListener(GifShowFragmentDialog dialog) {
        this.dialog = dialog;
    }

    final GifShowFragmentDialog dialog;
}

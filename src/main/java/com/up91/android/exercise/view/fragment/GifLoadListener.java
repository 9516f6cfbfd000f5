package com.up91.android.exercise.view.fragment;

import android.graphics.drawable.Animatable;

import com.up91.android.exercise.ResourceIds;

/**
 * Drives the GIF dialog's loading UI. The progress bar is hidden on either outcome.
 */
class GifLoadListener extends com.facebook.drawee.b.f<com.facebook.imagepipeline.e.f> {
    // loading the image failed
    @Override
    public void b(String id, Throwable throwable) {
        super.b(id, throwable);
        // On failure the dialog shows a toast and closes itself, so nothing is left half-loaded.
        dialog.progressBar.hide();
        dialog.showToast(dialog.getString(ResourceIds.StringIds.fail_load_net_gif));
        dialog.dismissDialog();
    }

    // the final image has been set
    @Override
    public void a(String id, com.facebook.imagepipeline.e.f imageInfo, Animatable anim) {
        super.a(id, imageInfo, anim);
        // A black background is applied only once an image has arrived.
        dialog.gifLayout.setBackgroundColor(dialog.getResources().getColor(ResourceIds.Colors.black_87));
        dialog.progressBar.hide();
    }

    GifLoadListener(GifShowFragmentDialog dialog) {
        this.dialog = dialog;
    }

    final GifShowFragmentDialog dialog;
}

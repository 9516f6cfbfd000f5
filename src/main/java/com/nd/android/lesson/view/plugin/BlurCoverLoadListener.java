/*
 * Listens for a course cover image to finish loading, then blurs the loaded bitmap into the course
 * image view of the plugin given at construction.
 */
package com.nd.android.lesson.view.plugin;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.android.lesson.view.widget.FastBlur;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BlurCoverLoadListener extends SimpleImageLoadingListener {
    final CsEntryPlugin plugin;

    BlurCoverLoadListener(CsEntryPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // A failed or empty load gives no bitmap, so the view is left unblurred.
        if (loadedImage != null) {
            FastBlur.blurView(plugin.mIvCourse, loadedImage, 30);
        }
    }
}

/*
 * Completes an asynchronous image load for HtmlImageGetter: the bitmap goes into the shared cache
 * under the requested source, and if the TextView still exists it is attached to the drawable
 * handed out earlier, whose bounds are reset and a refresh is scheduled. Only completion is
 * handled, so a failed load leaves the drawable empty.
 */
package com.nd.up91.module.exercise.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class HtmlImageLoadListener extends SimpleImageLoadingListener {
    final HtmlImageGetter owner;
    final String url;
    final HtmlImageDrawable drawable;

    HtmlImageLoadListener(HtmlImageGetter owner, String url, HtmlImageDrawable drawable) {
        this.owner = owner;
        this.url = url;
        this.drawable = drawable;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        Log.d("HtmlImageParser.onLoadingComplete", imageUri);
        final Bitmap bitmap = loadedImage;
        HtmlImageGetter.cache.put(url, bitmap);
        final TextView target = owner.viewRef.get();
        if (target != null && bitmap != null) {
            drawable.attachBitmap(target.getContext(), bitmap, owner.textSize);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            owner.scheduleRefresh(drawable);
        }
    }

}

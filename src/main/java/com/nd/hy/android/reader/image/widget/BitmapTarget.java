/*
 * Receives Glide's bitmap load callbacks for one ImagePageView and switches which of its photo,
 * loading and reload views is shown. Start, failure and clear each set the visibility of those
 * views. On success the bitmap goes into the photo view, and 80 ms later a ScaleRunnable applies
 * the zoom shared across pages.
 */
package com.nd.hy.android.reader.image.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BitmapTarget extends SimpleTarget<Bitmap>
{
    final ImagePageView page;

    BitmapTarget( ImagePageView page ) {
        this.page = page;
    }

    @Override
    public void onResourceReady( Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation ) {
        page.loadingView.setVisibility(View.GONE);
        page.photoView.setVisibility(View.VISIBLE);
        page.photoView.setImageBitmap(bitmap);
        // After 80 ms this applies ImagePageView.sharedScale, so a newly loaded page opens at the
        // zoom last set on another page.
        page.photoView.postDelayed(new ScaleRunnable(this), 80);
    }

    @Override
    public void onLoadStarted( Drawable drawable ) {
        super.onLoadStarted(drawable);
        // Clears the old bitmap, so a page reused for a new URL does not show the previous image
        // behind the loading view.
        page.photoView.setImageBitmap(null);
        page.loadingView.setVisibility(View.VISIBLE);
        page.reloadView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed( Exception e, Drawable errorDrawable ) {
        super.onLoadFailed(e, errorDrawable);
        page.photoView.setImageBitmap(null);
        page.loadingView.setVisibility(View.GONE);
        page.reloadView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onLoadCleared( Drawable placeholder ) {
        super.onLoadCleared(placeholder);
        page.photoView.setVisibility(View.GONE);
        page.loadingView.setVisibility(View.GONE);
        page.reloadView.setVisibility(View.GONE);
    }
}

/*
 * Fills one HtmlImageGetter placeholder as its image load progresses: a loading resource bitmap
 * when it starts, the loaded bitmap on success and a failure resource bitmap on error. Success and
 * failure also store the bitmap in HtmlImageGetter.bitmapCache under the URL, so later getDrawable
 * calls for it skip the loader. Each step resizes the placeholder and calls the owner's
 * refreshView, and nothing is drawn once the owner's TextView has been collected.
 */
package com.nd.hy.android.hermes.assist.view.setup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {

    /**
     * The same object getDrawable already returned, so updating it in place changes the span that
     * is already in the text.
     */
    final ScaledBitmapDrawable placeholder;

    final String url;

    final HtmlImageGetter owner;

    ImageLoadListener(HtmlImageGetter owner, ScaledBitmapDrawable placeholder, String url) {
        this.owner = owner;
        this.placeholder = placeholder;
        this.url = url;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        Log.d("HtmlImageParser", imageUri);
        // Stored before the null check, so a null image is cached as null, which getDrawable
        // treats as a miss and loads again.
        HtmlImageGetter.bitmapCache.put(imageUri, loadedImage);
        final TextView textView = this.owner.textViewRef.get();

        if (textView != null && loadedImage != null) {
            placeholder.setBitmap(textView.getContext(), loadedImage, this.owner.maxWidth);
            placeholder.setBounds(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());
            owner.refreshView(placeholder);
            // Posted only after a real bitmap has been applied to the placeholder.
            EventBus.post("UPDATE_QUESTION_ICON");
        }

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        final TextView textView = this.owner.textViewRef.get();
        if (textView != null) {
            // Decoded from resources on every start.
            Bitmap bitmap = BitmapFactory.decodeResource(textView.getResources(), R.drawable.exercise_image_load_begin);

            // Not cached: the next getDrawable for this URL starts its own load, so its placeholder
            // gets the image too.
            placeholder.setBitmap(textView.getContext(), bitmap, this.owner.maxWidth);
            placeholder.setBounds(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());
            owner.refreshView(placeholder);

        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        final TextView textView = this.owner.textViewRef.get();
        if (textView != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(textView.getResources(), R.drawable.exercise_image_load_fail);
            // With the failure image cached under the URL, later getDrawable calls show it at once
            // instead of trying the load again, for as long as the entry lasts.
            HtmlImageGetter.bitmapCache.put(url, bitmap);
            placeholder.setBitmap(textView.getContext(), bitmap, this.owner.maxWidth);
            placeholder.setBounds(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());
            owner.refreshView(placeholder);
        }
    }
}

/*
 * Supplies images to Html.fromHtml for a TextView: each image tag gets a ScaledBitmapDrawable
 * placeholder returned at once, filled synchronously from a static URL-keyed bitmap cache or later
 * by Universal Image Loader through an ImageLoadListener. Whenever a placeholder gets a bitmap,
 * refreshView sets the TextView's text again so it lays out the new size. The TextView is held
 * weakly, so once it is collected getDrawable returns null and updates are skipped.
 */
package com.nd.hy.android.hermes.assist.view.setup;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class HtmlImageGetter implements Html.ImageGetter {
    /**
     * Width limit handed to ScaledBitmapDrawable.setBitmap; 0 or less means no limit.
     */
    final int maxWidth;
    final WeakReference<TextView> textViewRef;
    private final WeakReference<Callback> callbackRef;
    /**
     * Shared by every getter and written by ImageLoadListener; as a WeakHashMap, an entry can
     * disappear once its URL key is no longer strongly held, which just means the image is loaded
     * again.
     */
    static WeakHashMap<String, Bitmap> bitmapCache =  new WeakHashMap<String, Bitmap>();

    public HtmlImageGetter(TextView textView, int maxWidth) {
        textViewRef = new WeakReference<TextView>(textView);
        // Holds null here, so refreshView finds no callback to notify.
        callbackRef = new WeakReference<Callback>(null);
        this.maxWidth = maxWidth;
    }

    public interface Callback {
        void onUpdated();
    }

    @Override
    public Drawable getDrawable(String url) {
        final ScaledBitmapDrawable placeholder = new ScaledBitmapDrawable();
        if (textViewRef.get() == null) {
            // The view is gone, so this image tag gets no drawable.
            return null;
        } else {
            final Bitmap bitmap = bitmapCache.get(url);
            if (bitmap != null) {
                final TextView textView = this.textViewRef.get();
                if (textView != null && bitmap != null) {
                    placeholder.setBitmap(textView.getContext(), bitmap, maxWidth);
                    // Bounds follow the intrinsic size so the image span reserves the space the
                    // scaled bitmap needs.
                    placeholder.setBounds(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());
                    refreshView(placeholder);
                }
            } else {
                // A target of its own (not keyed by the URL), so a load of the same URL started
                // while this one runs is not cancelled and each placeholder gets the image.
                ImageLoader.getInstance().displayImage(url, new NonViewAware(new ImageSize(0, 0), ViewScaleType.CROP),
                        ImageLoaderHelper.USER_FACE.getOptions(), new ImageLoadListener(this, placeholder, url));
            }

            return placeholder;
        }
     }

    final void refreshView(final Drawable placeholder) {
        final TextView textView = this.textViewRef.get();
        if (textView != null) {
            // Setting the same text again makes the TextView measure its image spans anew with the
            // placeholder's changed bounds; invalidate alone would only redraw at the old size.
            textView.setText(textView.getText());
            textView.invalidate();

            final Callback callback = callbackRef.get();
            if (callback != null) {
                callback.onUpdated();
            }
        }
    }
}

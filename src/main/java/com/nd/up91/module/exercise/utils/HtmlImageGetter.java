/*
 * Provides the drawable for each img source the HTML parser meets: it returns an HtmlImageDrawable
 * at once, filling it straight away from the shared bitmap cache or else asking ImageLoader to
 * fetch the image and letting HtmlImageLoadListener fill it later. Either path then posts a
 * delayed HtmlImageRefresher that makes the TextView redraw and lay out again with the image's
 * real size. The view is held weakly, so a pending load does not keep it alive.
 */
package com.nd.up91.module.exercise.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.ViewParent;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 题干中图片节点的处理
 */
public class HtmlImageGetter implements Html.ImageGetter {

    final WeakReference<TextView> viewRef;
    /**
     * Passed to attachBitmap as its maxWidth; HtmlHelper supplies its image width cap here.
     */
    final int textSize;
    /**
     * A shared cache keyed by image source, used by every getter and filled by
     * HtmlImageLoadListener. It keeps the 20 images used last and drops the eldest beyond that.
     */
    static Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > 20;
        }
    };

    public HtmlImageGetter(TextView view, int textSize) {
        viewRef = new WeakReference<TextView>(view);
        this.textSize = textSize;
    }

    @Override
    public Drawable getDrawable(String source) {
        HtmlImageDrawable drawable = new HtmlImageDrawable();
        final TextView view = viewRef.get();
        if (view == null) {
            // With the view gone there is nothing to size against, so no drawable is returned.
            return null;
        } else {
            final Bitmap b = cache.get(source);
            if (b != null) {
                final TextView target = viewRef.get();
                final Bitmap bitmap = b;
                if (target != null && bitmap != null) {
                    drawable.attachBitmap(target.getContext(), bitmap, textSize);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    scheduleRefresh(drawable);
                }
            } else {
                ImageLoader.getInstance().loadImage(source, new HtmlImageLoadListener(HtmlImageGetter.this, source, drawable));
            }
        }

        return drawable;
    }

    final void scheduleRefresh(Drawable drawable) {
        final TextView refTextView = viewRef.get();
        if (refTextView != null) {
            // The refresh runs 200 ms later through the view's own post queue.
            refTextView.postDelayed(new HtmlImageRefresher(HtmlImageGetter.this), 200);
        }
    }

    final void refreshView() {
        final TextView refTextView = viewRef.get();
        if (refTextView != null) {
            refTextView.invalidate();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Changing a layout property here and then requesting the parent's layout makes
                // the view measure again with the image's new size.
                refTextView.setMaxHeight(99999);
            } else {
                refTextView.setEllipsize(null);
            }
            ViewParent parent = refTextView.getParent();
            if (parent != null) {
                parent.requestLayout();
            }
            refTextView.invalidate();
        }
    }

}

/*
 * Stands in for an img in parsed HTML: it is handed to the parser empty, sized 0x0, and draws
 * nothing until attachBitmap wraps the loaded bitmap in an inner BitmapDrawable. attachBitmap
 * converts the bitmap's size with dpToPx and scales it down proportionally to fit maxWidth,
 * recording in scaled that it did so.
 */
package com.nd.up91.module.exercise.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.DensityUtils;

import java.lang.ref.WeakReference;

/**
 * 题干中的图片会被包装成Drawable
 */
public class HtmlImageDrawable extends BitmapDrawable {

    private BitmapDrawable bitmapDrawable;

    private WeakReference<TextView> viewRef = new WeakReference<TextView>(null);

    private boolean scaled;

    protected void attachBitmap(Context context, Bitmap bitmap, int maxWidth) {
        bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        int w = DensityUtils.dpToPx(context, bitmap.getWidth());
        int h = DensityUtils.dpToPx(context, bitmap.getHeight());
        if (maxWidth <= 0) {
            maxWidth = w;
        }
        // Example: maxWidth 600 with a converted size of 900x300 gives a ratio of about 0.667 and
        // 600x200; a maxWidth of 0 or less means no cap.
        if (w > maxWidth) {
            float ratio = (float) maxWidth / (float) w;
            w = maxWidth;
            h = (int) (h * ratio);
            scaled = true;
        }
        // The inner bounds start 4 px down and getIntrinsicHeight adds 8, so a height of 200
        // yields bounds from 4 to 200 and an intrinsic height of 204.
        bitmapDrawable.setBounds(0, 4, w, h);
    }

    protected Bitmap getSourceBitmap(){
        return bitmapDrawable!=null?bitmapDrawable.getBitmap():null;
    }

    public boolean isScaled() {
        return scaled;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmapDrawable.draw(canvas);
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapDrawable == null ? 0 : bitmapDrawable.getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapDrawable == null ? 0 : bitmapDrawable.getBounds().height() + 8;
    }


}

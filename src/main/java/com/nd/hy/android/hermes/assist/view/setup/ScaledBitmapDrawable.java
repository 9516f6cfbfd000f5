/*
 * Drawable that HtmlImageGetter returns as an image placeholder before its bitmap is known and
 * fills later through setBitmap. setBitmap sizes an inner BitmapDrawable holding the real image,
 * and the intrinsic size reported to the text layout comes from that inner drawable's bounds. draw
 * paints a translucent white rectangle over the whole intrinsic area and then the image. With no
 * bitmap set it measures 0 by 0 and draws nothing.
 */
package com.nd.hy.android.hermes.assist.view.setup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.DensityUtils;

import java.lang.ref.WeakReference;

public class ScaledBitmapDrawable extends BitmapDrawable
{
    private BitmapDrawable bitmapDrawable;
    private boolean scaled;

    private WeakReference<TextView> textViewRef = new WeakReference<TextView>(null);

    private Paint shadowPaint = new Paint();

    public ScaledBitmapDrawable()
    {
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(0xFFFFFFFF);
        // White at alpha 127, about half opacity, for the backing rectangle.
        shadowPaint.setAlpha(127);
    }

    /**
     * DensityUtils.dpToPx converts the size first, and a maxWidth of 0 or less means no limit.
     * Wider images shrink with their aspect ratio kept, e.g. 600×400 with maxWidth 300 becomes
     * 300×200. The height is truncated to int.
     */
    protected void setBitmap(Context context, Bitmap bitmap, int maxWidth)
    {
        bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        int width = DensityUtils.dpToPx(context, bitmap.getWidth());
        int height = DensityUtils.dpToPx(context, bitmap.getHeight());
        if (maxWidth <= 0) {
            maxWidth = width;
        }
        if (width > maxWidth)
        {
            height *= (float) maxWidth / width;
            width = maxWidth;
            scaled = true;
        }
        // A top edge of 4 moves the image down 4 pixels; for the 300×200 example the bounds become
        // 300 wide and 196 high.
        bitmapDrawable.setBounds(0, 4, width, height);
    }

    public Bitmap getSourceBitmap()
    {
        if (bitmapDrawable != null) {
            return bitmapDrawable.getBitmap();
        } else {
            return null;
        }
    }

    public boolean isFullWidth()
    {
        // True whatever the bitmap's size.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state)
    {
        return super.onStateChange(state);
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // A recycled bitmap cannot be drawn, so the whole drawable is skipped, backing
            // rectangle included.
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawRect(new RectF(0,0,this.getIntrinsicWidth(),this.getIntrinsicHeight()), shadowPaint);
                bitmapDrawable.draw(canvas);
            }
        }
    }

    @Override
    public int getIntrinsicWidth()
    {
        return bitmapDrawable == null ? 0 : bitmapDrawable.getBounds().width();
    }

    @Override
    public int getIntrinsicHeight()
    {
        // Adding 8 to the bounds height leaves space around the image: bounds of 196 give 204,
        // with the image from 4 to 200, so 4 pixels above and 4 below.
        return bitmapDrawable == null ? 0 : bitmapDrawable.getBounds().height() + 8;
    }

}

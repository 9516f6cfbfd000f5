/*
 * Draws a circle filled from the bottom up to a rate between 0 and 100. Each onDraw paints the
 * circle into an offscreen bitmap, then paints a rectangle with SRC_IN, which keeps the rectangle
 * only where the circle already has pixels, and finally copies the layer onto the view.
 * setMasterRate clamps the rate and redraws. release frees the bitmap, and onDraw allocates a new
 * one when it next needs it.
 */
package com.hy.up91.android.edu.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

/**
 * 掌握率: a circle filled from the bottom to the master rate (0 to 100); the fill is drawn into
 * the circle with a SRC_IN transfer mode.
 */
public class PorterDuffXfermodeView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap layer;
    private int masterRate;

    public PorterDuffXfermodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0x33ffffff);
        fillPaint.setColor(0x99ffffff);
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setMasterRate(int masterRate) {
        this.masterRate = Math.max(0, Math.min(100, masterRate));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Bitmap.createBitmap rejects a zero width or height, so nothing is drawn before the view
        // has been laid out.
        if (width == 0 || height == 0) {
            return;
        }
        // The bitmap is kept across frames and is reallocated only when the view's size changes.
        if (layer == null || layer.getWidth() != width || layer.getHeight() != height) {
            release();
            layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Clears the layer to transparent, so the previous fill doesn't remain when the rate
        // drops.
        layer.eraseColor(0);
        Canvas layerCanvas = new Canvas(layer);
        float radius = Math.min(width, height) / 2f;
        layerCanvas.drawCircle(width / 2f, height / 2f, radius, circlePaint);
        // Sets the top edge of the fill; at a height of 200 and a rate of 30, the rectangle starts
        // at 200 - 60 = 140.
        layerCanvas.drawRect(0, height - height * masterRate / 100f, width, height, fillPaint);
        // The separate layer matters because SRC_IN applied directly on the view canvas would
        // blend with whatever is already drawn there, not only with the circle.
        canvas.drawBitmap(layer, 0, 0, null);
    }

    /**
     * Frees the drawing layer.
     */
    public void release() {
        // Setting the field to null after recycling makes onDraw allocate a fresh bitmap instead
        // of drawing a recycled one.
        if (layer != null) {
            layer.recycle();
            layer = null;
        }
    }
}

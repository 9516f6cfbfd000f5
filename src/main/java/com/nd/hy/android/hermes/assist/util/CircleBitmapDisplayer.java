/*
 * Displays images loaded by Universal Image Loader as circles. display checks the target,
 * toRoundedBitmap chooses the working size, and createRoundedBitmap crops the centered square and
 * masks it to a circle. The crop is composited with SRC_IN onto a white circle on a transparent
 * bitmap, so pixels outside the circle stay transparent. Out-of-memory falls back to the
 * unmodified bitmap.
 */
package com.nd.hy.android.hermes.assist.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.L;

/**
 * 自定义圆形图片显示器，基于 universal图片加载框架
 * @see com.nostra13.universalimageloader.core.DisplayImageOptions.Builder#displayer(BitmapDisplayer)
 */
public class CircleBitmapDisplayer implements BitmapDisplayer {

    // 是否画边框
    private boolean drawBorder = false;

    public CircleBitmapDisplayer() {
        this.drawBorder = false;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageView-backed targets are accepted; any other ImageAware throws before any
        // bitmap work is done.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        // On out-of-memory, the view receives the original, unrounded bitmap.
        imageAware.setImageBitmap(toRoundedBitmap(bitmap, imageAware));
    }

    public Bitmap toRoundedBitmap(Bitmap bitmap, ImageAware imageAware) {

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int vw = imageAware.getWidth();
        int vh = imageAware.getHeight();

        Log.e("HYK", "bw = " + bw + " , bh = " + bh + " , vw = " + vw + " , vh = " + vh);

        ImageSize targetSize = new ImageSize(bw, bh);
        ImageSizeUtils.defineTargetSizeForView(imageAware, targetSize);

        // When the view reports no positive size, the size defined for the view replaces vw and
        // vh.
        int viewScaleType = vw <= 0.0F || vh <= 0.0F ? 1 : 0;
        if (viewScaleType != 0) {
            targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, targetSize);
            vw = targetSize.getWidth();
            vh = targetSize.getHeight();
        }

        try {
            // The bitmap's own size wins whenever both sides are nonzero; the view dimensions
            // apply only when a side is zero.
            if (bw == 0 || bh == 0) {
                return createRoundedBitmap(bitmap, vw, vh);
            } else {
                return createRoundedBitmap(bitmap, bw, bh);
            }
        } catch (OutOfMemoryError error) {
            Log.e("HYK", "getRoundedCornerBitmap OutOfMemoryError");
            L.e(error, "Can't create bitmap with rounded corners. Not enough memory.");
            return bitmap;
        }
    }

    private Bitmap createRoundedBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap == null) {
            return bitmap;
        }

        Bitmap output = null;
        // The circle's diameter is the shorter side; the offsets center the square along the
        // longer side.
        int diameter = Math.min(w, h);
        int x = 0;
        int y = 0;

        if (w == h) { //无需偏移

        } else if (w < h) {
            // Integer division happens before the float conversion: w=100, h=151 gives (151-100)/2
            // = 25, so y=25 and the square covers rows 25 to 124.
            float top = (h - w) / 2;
            y = (int) (top + 0.5f);
        } else { //w > h
            float left = (w - h) / 2;
            x = (int) (left + 0.5f);
        }

        // A mutable ARGB_8888 copy has an alpha channel and leaves the caller's bitmap untouched.
        output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);


        canvas.saveLayer(x, y, diameter, diameter, paint, Canvas.ALL_SAVE_FLAG);

        canvas.restore();

        paint.reset();

        Bitmap clipBitmap = null;
        // 截取居中的正方形区域
        Bitmap finalBitmap = Bitmap.createBitmap(output, x, y, diameter, diameter);

        if (finalBitmap != null) {
            Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setStyle(Paint.Style.FILL);
            maskPaint.setColor(0xffffffff);


            try {
                // This transparent square receives the mask; a zero diameter makes it throw, and
                // the uncircled crop is returned instead.
                clipBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            } catch (IllegalArgumentException e) {
                Log.e("HYK", "create clipBitmap IllegalArgumentException");
                L.e(e, "Can't create bitmap with rounded corners. IllegalArgumentException.");
                return finalBitmap;
            }

            Drawable drawable = new BitmapDrawable(finalBitmap);
            Canvas maskCanvas = new Canvas(clipBitmap);
            RectF outter = new RectF(0, 0, diameter, diameter);

            RectF clipRectF = null;
            // With a border, the circle is inset 3 pixels per side, so a 100-pixel square yields a
            // 94-pixel circle.
            if (this.drawBorder) {
                int boardWidth = 3;
                clipRectF = new RectF(boardWidth, boardWidth, diameter - boardWidth, diameter - boardWidth);
            } else {
                clipRectF = new RectF(0, 0, diameter, diameter);
            }

            Path clipPath = new Path();

            // Two 180-degree arcs over a square rectangle trace a full circle, which is filled
            // opaque white as the mask.
            clipPath.arcTo(clipRectF, 0, 180);
            clipPath.arcTo(clipRectF, 180, 180);
            clipPath.close();
            maskCanvas.drawPath(clipPath, maskPaint);

            // SRC_IN on the layer paint keeps drawn pixels only where the white mask is opaque, so
            // the corners come out transparent.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            drawable.setBounds(0, 0, diameter, diameter);

            // The crop is drawn into a separate layer, and restore composites it onto the mask
            // using the paint's SRC_IN mode.
            maskCanvas.saveLayer(outter, maskPaint, Canvas.ALL_SAVE_FLAG);
            drawable.draw(maskCanvas);
            maskCanvas.restore();

            // Without a border, the intermediate crop is recycled and the masked square becomes
            // the result.
            if (!this.drawBorder) {
                maskPaint.reset();
                clipPath.reset();
                finalBitmap.recycle();
                bitmap = clipBitmap;
            } else {
                Drawable drawBorder = new BitmapDrawable(clipBitmap);
                Bitmap finalClipBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
                Canvas maskBitmapCanvas = new Canvas(finalClipBitmap);
                RectF maskRect = new RectF(0, 0, diameter, diameter);
                maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

                maskPaint.setColor(0xffffffff);

                clipPath.arcTo(clipRectF, 0, 180);
                clipPath.arcTo(clipRectF, 180, 180);
                clipPath.close();
                maskBitmapCanvas.drawPath(clipPath, maskPaint);
                // SRC_ATOP keeps the white circle's alpha and paints the masked image over it, so
                // the shape stays the inset circle.
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                drawBorder.setBounds(0, 0, diameter, diameter);

                maskBitmapCanvas.saveLayer(maskRect, maskPaint, Canvas.ALL_SAVE_FLAG);
                drawBorder.draw(maskBitmapCanvas);
                maskBitmapCanvas.restore();

                maskPaint.reset();
                clipPath.reset();

                clipBitmap.recycle();
                finalBitmap.recycle();
                bitmap = finalClipBitmap;
            }
        }
        return bitmap;
    }
}

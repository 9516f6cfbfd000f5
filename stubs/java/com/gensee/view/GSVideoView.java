package com.gensee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the live SDK's GSVideoView (the SDK jar can't be had): the surface a live class's
 * or a recording's video is shown on. A live class's frames come as YV12 (the capture format of
 * the SDK's VideoCapture: the Y plane, then the V and U planes at a quarter size each) and are
 * drawn filling the view (RM_FILL_XY) or keeping their proportions, centred (RM_ADPT_XY); a
 * recording's player draws on the surface itself.
 */
public class GSVideoView extends SurfaceView {

    public enum RenderMode {
        RM_FILL_XY,
        RM_ADPT_XY
    }

    private RenderMode renderMode = RenderMode.RM_ADPT_XY;
    private Bitmap frame;

    public GSVideoView(Context context) {
        this(context, null);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setRenderMode(RenderMode renderMode) {
        this.renderMode = renderMode;
        postInvalidate();
    }

    /**
     * The last frame drawn, null before the first one.
     */
    public Bitmap getFrame() {
        return frame;
    }

    /**
     * Shows a YV12 frame; a frame shorter than that is taken as its Y plane alone (grey).
     */
    public void renderFrame(byte[] data, int width, int height) {
        if (null == data || width <= 0 || height <= 0 || data.length < width * height) {
            return;
        }
        int[] pixels = new int[width * height];
        int ySize = width * height;
        int cw = (width + 1) / 2;
        int cSize = cw * ((height + 1) / 2);
        boolean color = data.length >= ySize + 2 * cSize;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int lum = (data[y * width + x] & 0xff) - 16;
                int c = (y / 2) * cw + x / 2;
                int v = color ? (data[ySize + c] & 0xff) - 128 : 0;
                int u = color ? (data[ySize + cSize + c] & 0xff) - 128 : 0;
                int l = 1192 * Math.max(lum, 0);
                int r = clamp((l + 1634 * v) >> 10);
                int g = clamp((l - 833 * v - 400 * u) >> 10);
                int b = clamp((l + 2066 * u) >> 10);
                pixels[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        frame = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        postInvalidate();
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = frame;
        if (null == bitmap || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Rect dst = new Rect(0, 0, getWidth(), getHeight());
        if (renderMode != RenderMode.RM_FILL_XY) {
            float scale = Math.min((float) getWidth() / bitmap.getWidth(),
                    (float) getHeight() / bitmap.getHeight());
            int w = (int) (bitmap.getWidth() * scale);
            int h = (int) (bitmap.getHeight() * scale);
            dst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2,
                    (getHeight() + h) / 2);
        }
        canvas.drawBitmap(bitmap, null, dst, null);
    }
}

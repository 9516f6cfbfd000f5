/*
 * Draws a horizontal bar split into five segments, each painted by stretching a themed bitmap,
 * with vertical divider lines between neighbours. setSegments supplies the total and four parts,
 * and the fifth part is the remainder. onDraw gives every segment a fixed minimum width and shares
 * the rest of the view width in proportion to each part. The bitmaps and two reusable rectangles
 * are prepared once in the constructors, so the images come from whatever theme was active then.
 */
package com.up91.android.exercise.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;

public class CoreView extends View {

    private int fillColor;
    private int lineColor;
    private Context context;
    private int totalValue;
    private int part1, part2, part3, part4, part5;
    private int value2, value3, value4, value5;
    /**
     * Height of area1Bitmap; all five bitmaps are drawn at this height, so the others are scaled
     * vertically to match.
     */
    private int bitmapHeight;
    private int originX;
    private int barTop;

    private Bitmap area1Bitmap, area2Bitmap, area3Bitmap, area4Bitmap, area5Bitmap;
    private Rect srcRect, dstRect; // 提高绘制效率
    /**
     * An 18 dp floor for each segment, so even a zero part stays visible.
     */
    private int segmentMinWidth;

    public CoreView(Context context) {
        super(context);
        this.context = context;
        loadBitmaps();
    }

    public CoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadBitmaps();
    }

    public CoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadBitmaps();
    }

    private void loadBitmaps() {
        area1Bitmap = BitmapFactory.decodeResource(context.getResources(), ThemeManager.getThemeAttrResourceId(R.attr.ic_area1));
        area2Bitmap = BitmapFactory.decodeResource(context.getResources(), ThemeManager.getThemeAttrResourceId(R.attr.ic_area2));
        area3Bitmap = BitmapFactory.decodeResource(context.getResources(), ThemeManager.getThemeAttrResourceId(R.attr.ic_area3));
        area4Bitmap = BitmapFactory.decodeResource(context.getResources(), ThemeManager.getThemeAttrResourceId(R.attr.ic_area4));
        area5Bitmap = BitmapFactory.decodeResource(context.getResources(), ThemeManager.getThemeAttrResourceId(R.attr.ic_area5));
        srcRect = new Rect();
        dstRect = new Rect();
        bitmapHeight = area1Bitmap.getHeight();
        segmentMinWidth = AssistUtils.dpToPx(context, 18);
    }

    public void setColors(int fillColor, int value2, int value3, int value4, int value5, int lineColor) {
        this.fillColor = fillColor;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.lineColor = lineColor;
    }

    public void setSegments(int totalValue, int part1, int part2, int part3, int part4) {
        this.totalValue = totalValue;
        this.part1 = part1;
        this.part2 = part2;
        this.part3 = part3;
        this.part4 = part4;
        // part5 is the remainder; if the four parts add up to more than totalValue it goes
        // negative and the last segment narrows below the minimum width.
        this.part5 = totalValue - part1 - part2 - part3 - part4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        originX = (int) getX();
        barTop = 8;
        // gap is the width left after five minimum segments. For example, 500 px wide with a 54 px
        // minimum (18 dp at density 3) gives gap 230; with total 100 and part1 20, width0 =
        // (int)(0.2 * 230) + 54 = 46 + 54 = 100. Truncating each share can leave the bar a few
        // pixels short of the full width.
        int gap = getWidth() - segmentMinWidth * 5;
        int width0 = (int) (part1 / (float) totalValue * gap) + segmentMinWidth;
        // The first segment's left edge copies a minimum-width slice, starting 3 px into
        // area1Bitmap, at 1:1 scale onto the first segmentMinWidth pixels.
        srcRect.set(3, 0, segmentMinWidth + 3, bitmapHeight);
        dstRect.set(0, 8, segmentMinWidth, bitmapHeight + 8);
        canvas.drawBitmap(area1Bitmap, srcRect, dstRect, new Paint());
        // Only when part1 adds width is the right half of area1Bitmap stretched across the rest,
        // so the left edge keeps its shape.
        if (width0 > segmentMinWidth) {
            srcRect.set(area1Bitmap.getWidth() / 2, 0, area1Bitmap.getWidth(), bitmapHeight);
            dstRect.set(segmentMinWidth, 8, width0, bitmapHeight + 8);
            canvas.drawBitmap(area1Bitmap, srcRect, dstRect, new Paint());
        }
        paint.setColor(lineColor);
        // Dividers sit at each segment's right edge and run from y 0 to y 24, derived from barTop
        // 8 minus 8 and plus 16.
        canvas.drawLine(originX + width0, barTop - 8, originX + width0, barTop + 16, paint);
        int width1 = (int) (part2 / (float) totalValue * gap) + segmentMinWidth;
        // Middle segments stretch the whole bitmap across their own width.
        srcRect.set(0, 0, area2Bitmap.getWidth(), bitmapHeight);
        dstRect.set(width0, 8, width0 + width1, bitmapHeight + 8);
        canvas.drawBitmap(area2Bitmap, srcRect, dstRect, new Paint());
        paint.setColor(lineColor);
        canvas.drawLine(originX + width0 + width1, barTop - 8, originX + width0 + width1, barTop + 16, paint);
        int width2 = (int) (part3 / (float) totalValue * gap) + segmentMinWidth;
        srcRect.set(0, 0, area3Bitmap.getWidth(), bitmapHeight);
        dstRect.set(width0 + width1, 8, width0 + width1 + width2, bitmapHeight + 8);
        canvas.drawBitmap(area3Bitmap, srcRect, dstRect, new Paint());
        paint.setColor(lineColor);
        canvas.drawLine(originX + width0 + width1 + width2, barTop - 8, originX + width0 + width1 + width2, barTop + 16, paint);
        int width3 = (int) (part4 / (float) totalValue * gap) + segmentMinWidth;
        srcRect.set(0, 0, area4Bitmap.getWidth(), bitmapHeight);
        dstRect.set(width0 + width1 + width2, 8, width0 + width1 + width2 + width3, bitmapHeight + 8);
        canvas.drawBitmap(area4Bitmap, srcRect, dstRect, new Paint());
        paint.setColor(lineColor);
        canvas.drawLine(originX + width0 + width1 + width2 + width3, barTop - 8, originX + width0 + width1 + width2 + width3, barTop + 16, paint);
        int width4 = (int) (part5 / (float) totalValue * gap) + segmentMinWidth;
        // The last segment is drawn in two pieces so the bitmap's final 8 dp keep their size:
        // everything before them is stretched, then those 8 dp are copied onto the segment's last
        // 8 dp.
        srcRect.set(0, 0, area5Bitmap.getWidth() - DensityUtils.dpToPx(context, 8.0F), bitmapHeight);
        dstRect.set(width0 + width1 + width2 + width3, 8, width0 + width1 + width2 + width3 + width4 - DensityUtils.dpToPx(context, 8.0F), bitmapHeight + 8);
        canvas.drawBitmap(area5Bitmap, srcRect, dstRect, new Paint());
        srcRect.set(area5Bitmap.getWidth() - DensityUtils.dpToPx(context, 8.0F), 0, area5Bitmap.getWidth(), bitmapHeight);
        dstRect.set(width0 + width1 + width2 + width3 + width4 - DensityUtils.dpToPx(context, 8.0F), 8, width4 + (width0 + width1 + width2 + width3), bitmapHeight + 8);
        canvas.drawBitmap(area5Bitmap, srcRect, dstRect, new Paint());
    }
}

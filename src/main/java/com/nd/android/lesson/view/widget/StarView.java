/*
 * Draws five stars from one reused Path: onMeasure sizes the row from the height, setScore clamps
 * and stores the value, and onDraw rebuilds the star outline at each slot, paints it grey, then
 * clips and repaints part of it orange. Subclasses change what is drawn through getShownScore and
 * read getStarWidth to map touches to stars.
 */
package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级评分: five stars in a row, filled up to the score (0 to 5, halves shown as half a star).
 * The stars take the view's height.
 */
public class StarView extends View {

    protected static final int STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Always kept within 0 to STAR_COUNT by setScore.
     */
    private float score;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
        fullPaint.setColor(Color.rgb(0xff, 0x98, 0x00));
    }

    public void setScore(float score) {
        // Clamps the score, so 7 becomes 5 and -1 becomes 0; invalidate then triggers a redraw
        // with the new value.
        this.score = Math.max(0, Math.min(STAR_COUNT, score));
        invalidate();
    }

    /**
     * @return the width of one star with its gap, from the view's height
     */
    protected float getStarWidth() {
        // Each star is as wide as the view is tall, plus a fifth of that as the gap: a height of
        // 20 gives a width of 24.
        return getHeight() * 1.2f;
    }

    /**
     * Subclasses may override this to draw a different value from the stored score.
     */
    protected float getShownScore() {
        return score;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no height constraint the height falls back to 16 dp, which is 32 pixels at a
        // density of 2.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = (int) (16 * getResources().getDisplayMetrics().density);
        }
        // Five slots of height times 1.2 each: a 32-pixel height asks for a width of 192, which
        // resolveSize may then reduce to fit the parent.
        int width = (int) (height * 1.2f * STAR_COUNT);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight();
        float shown = getShownScore();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = i * getStarWidth();
            buildStar(left, size);
            canvas.drawPath(star, emptyPaint);
            // How much of star i the score covers: a score of 3.5 gives 0.5 for the fourth star
            // and a negative value for the fifth, so the fifth is skipped.
            float fill = Math.min(1f, shown - i);
            if (fill > 0) {
                // a half score fills the left half of the star
                fill = fill < 1f ? 0.5f : 1f;
                canvas.save();
                // The clip width is based on size, not getStarWidth, because the star itself is
                // size wide and the rest of the slot is gap.
                canvas.clipRect(left, 0, left + size * fill, size);
                canvas.drawPath(star, fullPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float size) {
        // The same Path serves every star, so it is cleared before each one is built.
        star.reset();
        float cx = left + size / 2;
        float cy = size / 2;
        float outer = size / 2;
        float inner = outer * 0.45f;
        // Ten points at 36-degree steps starting straight up, alternating between the outer radius
        // and the inner one at 0.45 of it, give the five points and five inner corners.
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}

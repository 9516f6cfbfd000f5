package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.nd.hy.android.hermes.assist.R;


/**
 * 分布条: a bar split into up to three parts, each as long as its share of the total (done /
 * not done, or the three answer kinds of a knowledge point), in green, grey and red from the left.
 */
public class ErrowAreaView extends View {

    private final Paint[] paints = new Paint[3];

    private final int[] counts = new int[3];

    private int total;

    public ErrowAreaView(Context context) {
        this(context, null);
    }

    public ErrowAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] colors = {R.color.assist_day_progress_normal, R.color.assist_divider,
                R.color.assist_day_progress_warning};
        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            paints[i].setColor(context.getResources().getColor(colors[i]));
        }
    }

    /**
     * @param first  count of the first (green) part
     * @param second count of the second (grey) part
     * @param third  count of the third (red) part
     * @param total  the count the whole bar stands for; a total of 0 leaves the bar empty
     */
    public void setData(int first, int second, int third, int total) {
        counts[0] = first;
        counts[1] = second;
        counts[2] = third;
        this.total = total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (total <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft();
        for (int i = 0; i < counts.length; i++) {
            float right = Math.min(left + (float) width * counts[i] / total, getWidth() - getPaddingRight());
            if (right > left) {
                canvas.drawRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom(), paints[i]);
                left = right;
            }
        }
    }
}

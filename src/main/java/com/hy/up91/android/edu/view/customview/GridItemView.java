package com.hy.up91.android.edu.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.hy.up91.android.edu.service.model.Datas;

import java.util.Locale;

/**
 * A knowledge point in the ability atlas: its title and ability (0 to 100) over a bar of that
 * length, green from 80, orange from 60, red below. Until its list is scrolled the bar is drawn
 * empty, then in full.
 */
public class GridItemView extends TextView {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private double value;
    private boolean mScrolled;

    public GridItemView(Context context) {
        this(context, null);
    }

    public GridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setmScrolled(boolean scrolled) {
        this.mScrolled = scrolled;
        invalidate();
    }

    public void setData(Datas data) {
        value = Math.max(0, Math.min(100, data.getValue()));
        setText(String.format(Locale.US, "%s\n%.0f", data.getTitle(), value));
        barPaint.setColor(value >= 80 ? 0xff4caf50 : value >= 60 ? 0xffff9800 : 0xfff44336);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float length = mScrolled ? (float) (getWidth() * value / 100) : 0;
        bar.set(0, getHeight() - getHeight() / 10f, length, getHeight());
        canvas.drawRect(bar, barPaint);
        super.onDraw(canvas);
    }
}

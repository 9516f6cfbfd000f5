/*
 * Covers the whole view with a translucent rectangle in the theme colour common_trans_black_40,
 * painted on top of the image. Every constructor builds the paint once, so the colour is taken
 * from the theme at creation time.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;

/**
 * 定制RectImageView
 */
public class CustomRectImageView extends ImageView {

    private Paint paint;
    private Context context;

    public CustomRectImageView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public CustomRectImageView(Context context, AttributeSet attrs) {
       super(context, attrs);
       this.context = context;
       initPaint();
    }

    public CustomRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(ThemeManager.getThemeColor(R.attr.common_trans_black_40));
        /**
         * 设置绘制图形的边缘平滑
         */
        paint.setAntiAlias(true);
        /**
         * 设置绘制图形的使用会进行抖动，让绘制颜色过度平滑，更漂亮
         */
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the overlay lies over the image and spans the full view
        // bounds, padding included.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

}

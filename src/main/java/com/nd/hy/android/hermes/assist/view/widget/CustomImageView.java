/*
 * Paints a translucent circle over the image, after the normal image drawing, in the theme colour
 * common_trans_black_40. Every constructor builds the paint once, so the colour is fixed when the
 * view is created.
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
 * 自定义circleImageView
 */
public class CustomImageView extends ImageView {

    private Paint paint;
    private Context context;

    public CustomImageView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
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
        // The centre and radius use integer halves of the size; for example, 101 by 100 px gives
        // centre (50, 50) and radius 50. A view wider than tall leaves its sides uncovered, and
        // one taller than wide clips the circle at the sides.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, paint);
    }
}

/*
 * Draws a dot centered in the view whose color and diameter follow a type code: types 0 to 3 map
 * to theme colors at 8 dp, and any other value maps to the default theme color at 4 dp. The type
 * comes from the circle_color_type attribute (default 4) or a later setColor call.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;

public class CircleView extends View {
    private int circleWidth;
    private Context context;
    private Paint paint;

    public CircleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        initView(context, attributeSet);
    }

    public CircleView(Context context) {
        super(context);
        this.context = context;
        initView(context, null);
    }

    public CircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView(context, attributeSet);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(2.0f);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CircleView);
            // setColor runs right after this and sets circleWidth for every type, so the diameter
            // ends up decided by the type rather than by this attribute.
            this.circleWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.CircleView_circleWidth, AssistUtils.dpToPx(this.context, 4));
            setColor(obtainStyledAttributes.getInteger(R.styleable.CircleView_circle_color_type, 4));
            return;
        }
        this.circleWidth = AssistUtils.dpToPx(this.context, 4);
        setColor(4);
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // circleWidth is the diameter; the radius uses integer division, so 9 px gives a radius of
        // 4.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.circleWidth / 2, this.paint);
    }

    public void setColor(int type) {
        switch (type) {
            // Types 0 to 3 share the 8 dp size and differ only in the theme attribute read for the
            // color.
            case 0:
                this.circleWidth = AssistUtils.dpToPx(this.context, 8);
                this.paint.setColor(ThemeManager.getThemeColor(R.attr.un_defined_bg));
                break;
            case 1:
                this.circleWidth = AssistUtils.dpToPx(this.context, 8);
                this.paint.setColor(ThemeManager.getThemeColor(R.attr.no_master));
                break;
            case 2:
                this.circleWidth = AssistUtils.dpToPx(this.context, 8);
                this.paint.setColor(ThemeManager.getThemeColor(R.attr.stay_intensify));
                break;
            case 3:
                this.circleWidth = AssistUtils.dpToPx(this.context, 8);
                this.paint.setColor(ThemeManager.getThemeColor(R.attr.has_master));
                break;
            // Any other type, including the default 4, draws the smaller 4 dp dot.
            default:
                this.circleWidth = AssistUtils.dpToPx(this.context, 4);
                this.paint.setColor(ThemeManager.getThemeColor(R.attr.default_circle_view));
                break;
        }
        // Redraws so a type change shows at once.
        invalidate();
    }
}

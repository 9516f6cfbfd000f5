/*
 * Square answer-sheet cell that draws its own label text centred, an optional suffix bitmap in the
 * bottom-right corner and an optional flag bitmap near the top right. The Paint, default text
 * color, padding and flag margin are static and shared by every instance; the first draw of an
 * item with no color set loads them from resources. Callers set the text, color, flag and suffix.
 * setFlagBitmap redraws at once; the other setters do not.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.utils.DensityHelper;

/**
 * 单元练习中 答题卡ITEM的样式实现
 */
public class CustomAnswerSheetItem extends ImageView {
    /**
     * This shared Paint is given the item's own color and size at the start of every onDraw, so
     * values left by another item do not carry over.
     */
    private static final Paint textPaint = new Paint();
    private static int textColor;
    private static float padding, flagMargin;

    private String text;
    private Bitmap flagBitmap, suffixBitmap;
    private final float textSize;
    private int textColorValue;

    private Context context;

    static {
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public CustomAnswerSheetItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clearing the will-not-draw flag makes the framework call onDraw, where the text and
        // bitmaps are painted.
        setWillNotDraw(false);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomAnswerSheetItem);

        textSize = a.getDimension(R.styleable.CustomAnswerSheetItem_itemTextSize, getResources().getDimension(R.dimen.exercise_card_index_txtsize));
        a.recycle();

        int size = getResources().getDimensionPixelSize(R.dimen.exercise_card_item_width);
        // Width and height both come from the same dimension, which makes the cell square;
        // AbsListView params suit a grid or list parent.
        setLayoutParams(new AbsListView.LayoutParams(size, size));
    }

    public static void loadStyle(Resources resources) {
        textColor = resources.getColor(R.color.exercise_card_item_txtcolor);

        padding = DensityHelper.getInstance(resources.getDisplayMetrics().densityDpi).dpToPx(0.5F);
    }

    /* 设置图片的资源ID */
    public void setFlagBitmap(int resourceId) {
        if (resourceId > 0) {
            flagBitmap = ((BitmapDrawable) getResources().getDrawable(resourceId)).getBitmap();
            // flagMargin is static, so the margin computed here is shared by every item.
            flagMargin = DensityHelper.getInstance(context.getResources().getDisplayMetrics().densityDpi).dpToPx(4F);
        } else {
            flagBitmap = null;
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A color of 0 means "not set", so setTextColor(0) also falls back to the resource
        // default.
        if (textColorValue == 0) {
            loadStyle(getResources());
            textColorValue = CustomAnswerSheetItem.textColor;
        }

        textPaint.setColor(textColorValue);
        textPaint.setTextSize(textSize);

        if (suffixBitmap != null)
            canvas.drawBitmap(suffixBitmap, getWidth() - suffixBitmap.getWidth() - padding, getHeight() - suffixBitmap.getHeight() - padding, textPaint);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Example: with ascent -30 and descent 8 the offset is (30 - 8) / 2 = 11, so drawing at
        // centre + 11 centres the glyph box vertically.
        float baseline = (-fm.ascent - fm.descent) / 2;
        canvas.drawText(text, getWidth() / 2F, getHeight() / 2F + baseline, textPaint);

        if (flagBitmap != null)
            canvas.drawBitmap(flagBitmap, getWidth() - flagBitmap.getWidth() - flagMargin, padding, null);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        textColorValue = color;
    }

    public void setSuffixResource(int resourceId) {
        if (suffixBitmap != null)
            suffixBitmap.recycle();
        // Resource id 0 clears the suffix; any previous bitmap is recycled first, so it must not
        // be drawn anywhere else afterwards.
        if (resourceId == 0)
            suffixBitmap = null;
        else
            suffixBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
    }
}

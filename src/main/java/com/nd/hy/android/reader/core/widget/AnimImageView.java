/*
 * ImageView that keeps an AnimationDrawable running. Each constructor, and each setImageDrawable
 * call given an AnimationDrawable, records that drawable in animation. onDraw starts it whenever
 * it is stopped and either wasRunning or keepAnimating is true. setVisibility records, on hiding,
 * whether it was running and, on showing, stops it if it was not.
 */
package com.nd.hy.android.reader.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AnimImageView extends ImageView {

    /**
     * Last AnimationDrawable seen; other drawables passed to setImageDrawable leave this field
     * unchanged.
     */
    AnimationDrawable animation;
    /**
     * Written only when the view is hidden: whether the animation was running at that moment.
     */
    boolean wasRunning = false;
    /**
     * Starts true, so while it stays true onDraw restarts a stopped animation whatever wasRunning
     * says.
     */
    boolean keepAnimating = true;

    /**
     * Creates a new AnimImageView
     *
     * @param context
     */
    public AnimImageView(Context context) {
        super(context);
        if (this.getDrawable() != null && this.getDrawable() instanceof AnimationDrawable) {
            animation = ((AnimationDrawable) getDrawable());
        }
    }

    /**
     * Creates a new AnimImageView
     *
     * @param context
     * @param attr
     */
    public AnimImageView(Context context, AttributeSet attr) {
        super(context, attr);
        if (this.getDrawable() != null && this.getDrawable() instanceof AnimationDrawable) {
            animation = ((AnimationDrawable) getDrawable());
        }
    }

    /**
     * Creates a new AnimImageView
     *
     * @param context
     * @param attr
     * @param defStyle
     */
    public AnimImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        if (this.getDrawable() != null && this.getDrawable() instanceof AnimationDrawable) {
            animation = ((AnimationDrawable) getDrawable());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animation != null && (wasRunning || keepAnimating) && !animation.isRunning()) {
            animation.start();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        if (drawable instanceof AnimationDrawable) {
            animation = (AnimationDrawable) drawable;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            wasRunning = (animation != null ? animation.isRunning() : false);
        }
        super.setVisibility(visibility);

        // If the view was hidden while running, wasRunning is true, so showing it skips the stop
        // and the next draw keeps the animation going.
        if (visibility == View.VISIBLE && !wasRunning) {
            stopAnimation();
        }
    }

    public void stopAnimation() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }
}

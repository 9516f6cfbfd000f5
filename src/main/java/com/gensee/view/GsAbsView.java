/*
 * Base frame whose single content child is built by a subclass through getView and stretched to
 * the frame's full width and height when the view is constructed.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.gensee.player.IPlayerModule;

/**
 * 抽象视图：由子类通过 getView 提供内容视图，并铺满整个布局
 * */
public abstract class GsAbsView extends FrameLayout implements View.OnClickListener {

    public GsAbsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(context);
    }

    public GsAbsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GsAbsView(Context context) {
        this(context, null);
    }

    /**
     * Runs from the constructor, so a subclass's getView and initView execute before that
     * subclass's own field initializers. removeAllViews lets a repeat call replace the child
     * instead of stacking a second one.
     */
    protected void loadView(Context context) {
        removeAllViews();
        View view = getView(context);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initView(view);
    }

    protected void initView(View view) {

    }

    protected abstract View getView(Context context);

    public void setModuleHandle(IPlayerModule moduleHandle) {

    }

}

package com.nd.hy.android.reader.core.listener;

public interface ToolBarListener {


    /**
     *　只当 toolbar state 发生切换时才会被调用
     *
     * @param toolBarShowing
     *　当前toolbar 是 可见状态时为true
     *
     */
    void onToolBarStateChanged(boolean toolBarShowing);

    /**
     * Separate from onToolBarStateChanged, which fires only when visibility actually flips.
     */
    void onToolBarActionStart();

    void onToolBarActionEnd();

}

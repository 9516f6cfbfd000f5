/*
 * Page and zoom controller that a session forwards to; ReaderSession uses it only after
 * setPageController and returns 0 for page queries without it.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.core.model.ScaleMode;

public interface PageNavigator {

    /**
     * 设置缩放比例
     */
    void setScale(float scale);

    /**
     * 设置缩放模式
     */
    void setScale(ScaleMode scaleMode);

    /**
     * 获取当前显示的页码
     */
    int getPageNumber();

    /**
     * 跳转到指定页码
     */
    void gotoPage(int pageNumber);

    /**
     * 获取总页码数
     */
    int getPageCount();
}

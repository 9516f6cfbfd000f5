/*
 * Kinds of course resource: unknown, video, document, exercise, paper and live. Each carries a
 * fixed int code from 0 to 5, returned by getResLevel.
 */
package com.nd.hy.android.platform.course.view.model;

/**
 * 资源类型
 */
public enum ResourceType {
    /**
     * 未知
     */
    UNKNOWN(0),

    /**
     * 视频
     */
    VIDEO(1),

    /**
     * 文档
     */
    DOCUMENT(2),

    /**
     * 练习
     */
    EXERCISE(3),

    /**
     * 卷子
     */
    PAPER(4),

    /**
     * 课程直播
     */
    LIVE(5);

    private int resLevel;

    ResourceType(int resLevelInt) {
        this.resLevel = resLevelInt;
    }

    public int getResLevel() {
        return this.resLevel;
    }
}

/*
 * Study states of a resource, in order: not studied, studying and finished, with int levels 1 to 3
 * read through getResLevel.
 */
package com.nd.hy.android.platform.course.view.model;

/**
 * 学习状态
 */
public enum ResourceStatus {
    /**
     * 未学习
     */
    UNDO(1),

    /**
     * 学习中
     */
    STUDYING(2),

    /**
     * 已经完成
     */
    FINISH(3);

    private int resLevel;

    ResourceStatus(int resLevelInt) {
        resLevel = resLevelInt;
    }

    public int getResLevel() {
        return this.resLevel;
    }

}

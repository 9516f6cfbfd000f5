package com.hy.up91.android.edu.view.base;

/**
 * 容器页中显示的页面: what ContainerActivity opens
 */
public enum MenuFragmentTag {
    /**
     * 比赛
     */
    RaceFragment,
    /**
     * 模拟试卷
     */
    PaperFragment,
    /**
     * 离线课程
     */
    OffLineCourseFragment
}
